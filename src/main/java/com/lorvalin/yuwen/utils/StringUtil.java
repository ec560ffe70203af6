/*
 * Provides static helpers for URL strings. They add, extract, strip or replace the host part, set
 * a query parameter, and URL-encode or decode text in UTF-8; the class also formats a zero-padded
 * time and builds an uppercase hex digest of a string. The URL helpers work by plain searches for
 * :// and /, not by parsing. They return the input unchanged when the pattern they look for is not
 * found. appendParam relies on urlEncode for the value it adds.
 */
package com.lorvalin.yuwen.utils;

import android.util.Log;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;

public class StringUtil {
    public static final String XML_DECLARATION = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
    private static final String TAG = "StrUtil";
    public static final byte[] EMPTY_BYTES_B = new byte[0];
    public final static byte[] EMPTY_BYTES_C = new byte[0];

    public static String toAbsoluteUrl(String url, String host) {
        if (url == null || url.length() < 1 || host == null
                || host.length() < 1) {
            return url;
        } else if (!url.startsWith("/")) {
            return url;
        } else {
            return "http://" + host + url;
        }
    }

    /**
     * Pads each part to two digits only when it is below 10: 9 and 5 give 09:05, while 12 and 30
     * give 12:30.
     */
    public static String formatTime(int hour, int minute) {
        StringBuffer sb = new StringBuffer(10);
        if (hour < 10) {
            sb.append("0");
        }
        sb.append(Integer.toString(hour));
        sb.append(":");
        if (minute < 10) {
            sb.append("0");
        }
        sb.append(Integer.toString(minute));
        return sb.toString();
    }

    /**
     * Returns the text between :// and the next /, or up to the end when no / follows, so a port,
     * or a query with no path, stays in the result. Returns null when url is null, empty or has no
     * ://.
     */
    public static String extractHost(String url) {
        if (url == null || url.length() < 1) {
            return null;
        } else {
            int start = url.indexOf("://");
            if (start < 0) {
                return null;
            }
            start = start + 3;
            int end = url.indexOf("/", start);
            String host;
            if (end < 0) {
                host = url.substring(start, url.length());
            } else {
                host = url.substring(start, end);
            }
            return host;
        }
    }

    public static String stripHost(String url, String host) {
        if (url == null || url.length() < 1) {
            return url;
        } else {
            int start = url.indexOf("://");
            if (start < 0) {
                return url;
            }
            if (host == null || host.length() <= 0) {
                start = start + 3;
                int pos = url.indexOf("/", start);
                if (pos >= 0) {
                    return url.substring(pos);
                } else {
                    return url;
                }
            } else {
                start = start + 3;
                int pos = url.indexOf(host, start);
                if (pos != start) {
                    return url;
                } else {
                    return url.substring(start + host.length());
                }
            }
        }
    }

    public static String replaceHost(String url, String host) {
        if (url == null || url.length() < 1) {
            return url;
        } else if (url.startsWith("/")) {
            return "http://" + host + url;
        } else {
            int start = url.indexOf("://");
            if (start < 0) {
                return url;
            }
            start = start + 3;
            StringBuffer sb = new StringBuffer();
            sb.append(url.substring(0, start));
            final String newHost = host;
            sb.append(newHost);
            int end = url.indexOf("/", start);
            if (end < 0) {
                return sb.toString();
            }
            sb.append(url.substring(end));
            return sb.toString();
        }
    }

    /**
     * Removes an existing occurrence of the parameter, then appends name=value with the value
     * URL-encoded. A null or empty url or name, or a null value, is logged and url is returned as
     * is. An empty value yields name=.
     */
    public static String appendParam(String url, String paramName,
            String paramValue) {
        if (url == null || url.length() < 1 || paramName == null
                || paramName.length() < 1 || paramValue == null) {
            Log.e(TAG, "Invalid param. url: " + url + ", paramName: "
                    + paramName + ", paramValue: " + paramValue);
            return url;
        }
        // The capacity lets the value triple in length under percent-encoding, with some slack.
        // StringBuffer still grows if this is too small.
        StringBuffer sb = new StringBuffer(url.length() + paramName.length()
                + paramValue.length() * 3 + 20);
        String newParamName = "&" + paramName + "=";
        // A match after & is tried first; only if there is none is the parameter looked for right
        // after ?.
        int pos = url.indexOf(newParamName);
        if (pos < 0) {
            pos = url.indexOf("?" + paramName + "=");
        }
        // Trace for url a?x=1&y=2, name x, value 3. ?x= is found at index 1, so a is kept. The
        // next & is at index 5, so ?y=2 follows, and &x=3 is then appended, giving a?y=2&x=3.
        if (pos >= 0) {
            sb.append(url.substring(0, pos));
            boolean first = url.charAt(pos) == '?';
            pos = pos + paramName.length();
            int endPos = url.indexOf("&", pos);
            // When no & follows, the old parameter was the last one, so it and everything after it
            // are dropped.
            if (endPos >= 0) {
                // With the first parameter gone, the ones after it follow the '?'.
                sb.append(first ? "?" + url.substring(endPos + 1) : url.substring(endPos));
            }
        } else {
            sb.append(url);
        }
        newParamName = newParamName.substring(1);
        if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '&') {

        }
        // Chooses ? or & depending on whether the rebuilt url already contains a query part.
        if (sb.indexOf("?") >= 0) {
            sb.append('&');
        } else {
            sb.append('?');
        }
        sb.append(newParamName);
        sb.append(StringUtil.urlEncode(paramValue));
        return sb.toString();
    }

    /**
     * Digests the string's bytes in the platform default charset and hex-encodes them in
     * uppercase. Masking with 0xff gives a value from 0 to 255, so byte -1 becomes FF. Prints the
     * stack trace and returns null if digesting throws.
     */
    public static final String toHexDigest(String source) {
        final char[] hex = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F'};

        try {
            byte[] bytes = source.getBytes();
            MessageDigest messageDigest = MessageDigest.getInstance("");
            messageDigest.update(bytes);
            byte[] rawBytes = messageDigest.digest();
            int length = rawBytes.length;
            char[] chars = new char[length << 1];
            int index = 0;
            for (int i = 0; i < length; i++) {
                int b = rawBytes[i] & 0xff;
                chars[index++] = hex[b >>> 4];
                chars[index++] = hex[b & 0xf];
            }
            return new String(chars);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null and empty strings come back as given. A + becomes a space. A malformed escape is
     * logged, and the input is returned.
     */
    public static String urlDecode(String orig) {
        if (orig != null && orig.length() >= 1) {
            String encoding = "UTF-8";
            try {
                return URLDecoder.decode(orig, encoding);
            } catch (Exception e) {
                Log.e(TAG, "Exception ", e);
            }
        }
        return orig;
    }

    /**
     * Null and empty strings come back as given. Spaces become +, and other reserved characters
     * become percent escapes of their UTF-8 bytes. A failure is logged, and the input is returned.
     */
    public static String urlEncode(String orig) {
        if (orig != null && orig.length() >= 1) {
            String encoding = "UTF-8";
            try {
                return URLEncoder.encode(orig, encoding);
            } catch (Exception e) {
                Log.e(TAG, "Exception ", e);
            }
        }
        return orig;
    }

}
