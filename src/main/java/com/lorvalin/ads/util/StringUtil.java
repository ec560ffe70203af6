/*
 * Static helpers for rewriting URL strings, formatting clock times, hashing text to hex and
 * URL-encoding; the only shared state is one Random. setQueryParam is the main URL routine:
 * addRandomParam passes it a new random number, and it encodes the value through urlEncode. The
 * host helpers look only at the text between the first "://" and the next "/". They never parse
 * the URL.
 */
package com.lorvalin.ads.util;

import android.util.Log;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Random;

public class StringUtil{
	public static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
	public static final byte[] CDATA_START = { '<', '!', '[', 'C', 'D', 'A', 'T', 'A', '[' };
	public static final byte[] CDATA_END = { ']', ']', '>' };
	
	private static final String TAG = "StrUtil";
	
	private static Random random = new Random();
	
	/**
	 * The value comes from Random.nextInt and may be negative, e.g. "?random=-42".
	 */
	public static String addRandomParam(String url) {
		return setQueryParam(url, "random", nextRandomInt() + "");
	}
	
	public static String toAbsoluteUrl(String uri, String defaultHost) {
		if (uri == null || uri.length() < 1) {
			return uri;
		} else if (defaultHost == null || defaultHost.length() < 1) {
			return uri;
		} else if (!uri.startsWith("/")) {
			return uri;
		} else {
			return "http://" + defaultHost + uri;
		}
	}
	
	/**
	 * Pads each part to two digits: h=9, m=5 gives "09:05".
	 */
	public static String formatTime(int h, int m) {
		StringBuffer sb = new StringBuffer(10);
		if (h < 10) {
			sb.append("0");
		}
		sb.append(Integer.toString(h)).append(":");
		if (m < 10) {
			sb.append("0");
		}
		sb.append(Integer.toString(m));
		return sb.toString();
	}
	
	private static int nextRandomInt() {
		return random.nextInt();
	}
	
	public static String getHost(String url) {
		if (url == null || url.length() < 1) {
			return null;
		}
		int start = url.indexOf("://");
		if (start < 0) {
			return null;
		}
		start += "://".length();
		
		int stop = url.indexOf("/", start);
		if (stop < 0) {
			stop = url.length();
		}
		return url.substring(start, stop);
	}
	
	public static String stripHost(String url, String host) {
		if (url == null || url.length() < 1) {
			return url;
		}
		int start = url.indexOf("://");
		if (start < 0) {
			return url;
		}
		if (host != null && host.length() > 0) {
			start += "://".length();
			if (start == url.indexOf(host, start)) {
				return url.substring(start + host.length());
			}
		} else {
			start += "://".length();
			int stop = url.indexOf("/", start);
			if (stop >= 0) {
				return url.substring(stop);
			}
		}
		return url;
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
			start += "://".length();
			
			StringBuffer sb = new StringBuffer();
			sb.append(url.substring(0, start));
			sb.append(host);
			
			int stop = url.indexOf("/", start);
			if (stop < 0) {
				return sb.toString();
			}
			sb.append(url.substring(stop));
			return sb.toString();
		}
	}
	
	public static String setQueryParam(String url, String name, String value) {
		final String SEPARATOR = "&";
		
		if (url == null || url.length() < 1 || name == null || name.length() < 1 || value == null) {
			Log.e(TAG, "Invalid param. url: " + url + ", paramName: " + name + ", paramValue: " + value);
		} else {
			StringBuffer sb = new StringBuffer(url.length() + name.length() + value.length() * 3 + 20);
			String search = SEPARATOR + name + "=";
			int start = url.indexOf(search);
			int skip = 0;
			if (start < 0 && (start = url.indexOf("?" + name + "=")) >= 0) {
				// parameter directly after '?': keep the '?' and drop the next separator
				start++;
				skip = SEPARATOR.length();
			}
			if (start >= 0) {
				// drop the existing parameter, keep the ones after it
				sb.append(url.substring(0, start));
				// Searching from past the name makes the next "&" the end of this parameter. If
				// there is none, the parameter was last and nothing after it is kept.
				int offset = url.indexOf(SEPARATOR, start + name.length());
				if (offset >= 0) {
					sb.append(url.substring(offset + skip));
				}
			} else {
				sb.append(url);
			}
			String append = search.substring(SEPARATOR.length());
			if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '?') {
			}
			if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '?') {
				// query already started, no separator needed
			} else if(sb.indexOf("?") >= 0 ){
				sb.append(SEPARATOR.charAt(0));
			}else{
				sb.append('?');
			}
			sb.append(append);
			sb.append(urlEncode(value));
			return sb.toString();
		}
		return url;
	}
	
	
	/**
	 * Hashes the bytes in the platform default charset into 32 uppercase hex digits. Any
	 * exception, including one from a null str, yields null.
	 */
	public static final String md5(String str) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		try {
			byte[] strTemp = str.getBytes();
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(strTemp);
			byte[] md = mdTemp.digest();
			int j = md.length;
			char[] tmpStr = new char[j * 2];

			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The byte is sign-extended before the shift, so the mask keeps only the high four
				// bits: 0xAB gives 'A' here and 'B' on the next line.
				tmpStr[k++] = hexDigits[byte0 >>> 4 & 0xf];
				tmpStr[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(tmpStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	
	/**
	 * Null or empty input passes through. On failure the error is logged and the input is returned
	 * unchanged.
	 */
	public static String urlDecode(String input) {
		if (input != null && input.length() >= 1) {
			try {
				input = URLDecoder.decode(input, "UTF-8");
			} catch (Exception e) {
				Log.e(TAG, "Exception ", e);
			}
		}
		return input;
	}

	public static String urlEncode(String input) {
		if (input != null && input.length() >= 1) {
			try {
				input = URLEncoder.encode(input, "UTF-8");
			} catch (Exception e) {
				Log.e(TAG, "Exception ", e);
			}
		}
		return input;
	}
	
	
}
