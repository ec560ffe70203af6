/*
 * Posts form data or multipart uploads over HttpURLConnection and reports start, progress, success
 * and failure through a ProgressCallback. postFile sends a URL-encoded body when there is no
 * usable file, or a multipart body made of form fields followed by the file part. postStream
 * always writes multipart from an InputStream and returns the response text. Both finish through
 * readResponse. The listener and the cancelled flag are instance state shared by the write loops
 * and readResponse. The listener must therefore be set before posting, and cancel is only checked
 * inside the file write loop and after postFile flushes the body.
 */
package com.lorvalin.yuwen.net;

import android.util.Log;

import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.DebugAssert;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpPostUtil {

    private static final String TAG = "HttpPostUtil";
    /**
     * Connect timeout of 60,000 ms; the read timeout below is 180,000 ms, to allow slow uploads
     * and responses.
     */
    private final static int TIME_OUT = 60 * 1000;
    private final static int READ_OUT = 3 * 60 * 1000;
    private final static String PREFIX = "";
    private final static String LINE_END = "";
    private final static String PREFIX2 = "--";
    private final static String RD = "\r";

    /**
     * RD followed by FORM gives the CRLF that ends each multipart header line.
     */
    private final static String FORM = "\n";
    private final static String CHARSET = "UTF-8";
    private final static String BOUNDARY = "";
    private final static String CONTENT_TYPE_VALUE = "application/x-www-form-urlencoded";
    private final static String CONTENT_TYPE_VALUE_STREAM = "multipart/form-data";

    /**
     * Used both as the read chunk for uploads and as the chunk length for chunked streaming.
     */
    private final static int BUFFER_SIZE = 4096;

    /**
     * CONTENT_TYPE and CONTENT_NAME are control entries in the caller's map: writeFormFields skips
     * them, and the part headers take their values from them.
     */
    public final static String CONTENT_TYPE = "Content-Type";
    public final static String CONTENT_NAME = "Key-Content-Name";

    private ProgressCallback listener;

    private boolean cancelled;

    private void applyHeaders(HttpURLConnection connection) {
        // The Cookie value is the user id that Interceptors.CookieInterceptor stores from a
        // Set-Cookie header.
        connection.setRequestProperty("Cookie", AppState.getUserId());
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("User-Agent", AppState.bookName);
    }

    private String readResponse(HttpURLConnection conn) throws IOException {
        // Only status 200 counts as success. Any other code, including other 2xx codes, is
        // reported as failure with that code, and the method returns null.
        int res = conn.getResponseCode();
        if (res == 200) {
            InputStream is = conn.getInputStream();
            byte[] data = getBytesFromInputStream(is);
            is.close();
            String result = new String(data, "UTF-8");
            if (DebugAssert.isDebuggable()) {
                Log.i(TAG, "handleResponse: result:" + result);
            }
            if (listener != null) {
                // Success is reported as a fixed 100 of 100, with the HTTP code and the body text.
                listener.onProgress(ProgressCallback.STATE_SUCCESS, 100, 100, res, result);
            }
            return result;
        } else {
            if (listener != null) {
                listener.onProgress(ProgressCallback.STATE_FAILURE, 0, 0, res, null);
            }
        }
        return null;
    }

    /**
     * Reads in 1 KB chunks until read returns -1, so the whole response body is held in memory.
     */
    private static byte[] getBytesFromInputStream(InputStream is)
            throws IOException {
        int len = 0;
        int size = 1024;
        byte[] buf = new byte[size];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = is.read(buf, 0, size)) != -1)
            bos.write(buf, 0, len);
        buf = bos.toByteArray();
        return buf;
    }

    /**
     * Writes the part header lines, then streams the file in BUFFER_SIZE chunks and reports
     * progress after each one. Example: a 10,000-byte file gives callbacks at 4096, 8192 and 10000
     * of 10000.
     */
    private void writeFilePart(OutputStream outStream, Map<String, String> map, File uploadFile)
            throws IOException {
        String title = PREFIX;
        title += map.get(CONTENT_NAME);

        title += "\"; filename=\"" + uploadFile.getName() + "\"";
        StringBuilder builder = new StringBuilder();
        builder.append(title + RD + FORM);
        builder.append(CONTENT_TYPE + ": " + map.get(CONTENT_TYPE) + RD
                + FORM);
        builder.append(RD + FORM);
        outStream.write(builder.toString().getBytes());

        FileInputStream uploadFileReader = new FileInputStream(uploadFile);
        BufferedInputStream bis = new BufferedInputStream(uploadFileReader);
        int res = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        long total = uploadFile.length();
        long progress = 0;

        while ((res = bis.read(buffer, 0, BUFFER_SIZE)) != -1) {
            progress += res;
            outStream.write(buffer, 0, res);
            // The check runs after the chunk is already written and counted, so a cancelled upload
            // stops mid-part and sends no further progress.
            if (cancelled) {
                break;
            }

            if (listener != null) {
                listener.onProgress(ProgressCallback.STATE_PROGRESS, progress, total, 0,
                    null);
            }
        }
        bis.close();
        uploadFileReader.close();
    }

    private void writeFormFields(OutputStream outStream, Map<String, String> map) throws IOException {
        StringBuilder builder = new StringBuilder();
        String title = PREFIX;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Control keys are left out of the form fields because they describe the file part.
            if (CONTENT_TYPE.equals(entry.getKey())
                    || CONTENT_NAME.equals(entry.getKey())) {
                continue;
            }

            builder.append(title);
            builder.append("Content-Disposition: form-data; " + "name=\""
                    + entry.getKey() + "\"");

            // A blank line separates a part's header from its value.
            builder.append("\r\n\r\n");
            builder.append(entry.getValue());
            builder.append("\r\n");
        }
        outStream.write(builder.toString().getBytes());
    }

    /**
     * Works like writeFilePart, but the filename is fixed to image.jpg, there is no cancel check,
     * and total comes from length. postStream passes 0, so callbacks report a total of 0.
     */
    private void writeStreamPart(OutputStream outStream, Map<String, String> map, InputStream stream, int length) throws IOException {
        String title = PREFIX;
        title += map.get(CONTENT_NAME);

        title += "\"; filename=\"" + "image.jpg" + "\"";
        StringBuilder builder = new StringBuilder();
        builder.append(title + RD + FORM);
        builder.append(CONTENT_TYPE + ": " + map.get(CONTENT_TYPE) + RD
                + FORM);
        builder.append(RD + FORM);
        outStream.write(builder.toString().getBytes());

        int res = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        long total = length;
        long progress = 0;

        while ((res = stream.read(buffer, 0, BUFFER_SIZE)) != -1) {
            progress += res;
            outStream.write(buffer, 0, res);

            if (listener != null) {
                listener.onProgress(ProgressCallback.STATE_PROGRESS, progress, total, 0,
                        null);
            }
        }
    }

    /**
     * Emits key=value& for each entry, both sides URL-encoded as UTF-8, which leaves a trailing
     * ampersand. Example: {a: "1 2"} becomes a=1+2&.
     */
    private void writeUrlEncoded(OutputStream outputStream, Map<String, String> map)
            throws IOException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.append(URLEncoder.encode(entry.getKey(), CHARSET));
            builder.append('=');
            builder.append(URLEncoder.encode(entry.getValue(), CHARSET));
            builder.append('&');
        }
        outputStream.write(builder.toString().getBytes());
    }

    public void cancel() {
        // The flag stays set until the next postFile resets it.
        cancelled = true;
    }

    public void setListener(ProgressCallback listener) {
        this.listener = listener;
    }

    // 上传文件
    public void postFile(final String actionUrl,
                         final Map<String, String> map, final String actionTxt) {
        File uploadFile = new File(actionTxt);
        // A missing or zero-length file counts as no file, which switches the request to a
        // URL-encoded body.
        boolean haveFile = uploadFile.exists() && uploadFile.length() > 0;
        long total = haveFile ? uploadFile.length() : 0;
        // With nothing to send, failure is reported with ERROR_EMPTY_MAP and no connection is
        // opened.
        if (map.isEmpty() && !haveFile) {
            String detail = "HttpPostUtil map is empty and no file upload error!";
            DebugAssert.failWithMessage(detail);
            if (listener != null) {
                listener.onProgress(ProgressCallback.STATE_FAILURE, 0, 0, ProgressCallback.ERROR_EMPTY_MAP, "");
            }
            return;
        }
        // A multipart upload needs both control keys. Without them the method returns with no
        // listener callback at all.
        if (haveFile && (!map.containsKey(CONTENT_TYPE) || !map.containsKey(CONTENT_NAME))) {
            String detail = "HttpPostUtil map missing Content-Type or Content-Name key-value!";
            DebugAssert.failWithMessage(detail);
            return;
        }
        // Reset before the upload so that a cancel from an earlier upload does not stop this one.
        cancelled = false;
        if (listener != null) {
            listener.onProgress(ProgressCallback.STATE_START, 0, total, 0, null);
        }

        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(ApiUrls.resolve(actionUrl)).openConnection();
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(READ_OUT);
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            applyHeaders(conn);
            String end = "\r\n";
            String boundary = "---------------------------123821742118716";
            if (!haveFile) {
                conn.setRequestProperty(CONTENT_TYPE, CONTENT_TYPE_VALUE);
            } else {
                conn.setRequestProperty(CONTENT_TYPE, CONTENT_TYPE_VALUE_STREAM + ";boundary="
                    + boundary);
                // Chunked streaming sends the body as it is written, instead of buffering it to
                // work out a Content-Length.
                conn.setChunkedStreamingMode(BUFFER_SIZE);
            }
            conn.connect();
            DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
            if (!haveFile) {
                writeUrlEncoded(ds, map);
            } else {
                writeFormFields(ds, map);
                writeFilePart(ds, map, new File(actionTxt));
                ds.write(end.getBytes());
                String endTxt = "";
                ds.write(endTxt.getBytes());
            }
            ds.flush();
            ds.close();
            // After a cancel, the response is not read and no success or failure is reported;
            // finally still disconnects.
            if (cancelled) {
                return;
            }
            readResponse(conn);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onProgress(ProgressCallback.STATE_FAILURE, 0, 0, ProgressCallback.ERROR_IO, null);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Returns the response text from readResponse, or null on a non-200 status or any exception.
     * Unlike postFile, it sends no start callback and applies no common headers.
     */
    public String postStream(final String actionUrl,
                         final Map<String, String> map, final InputStream stream) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(ApiUrls.resolve(actionUrl)).openConnection();
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(READ_OUT);
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            String end = "\r\n";
            String boundary = "---------------------------123821742118716";
            conn.setRequestProperty(CONTENT_TYPE, CONTENT_TYPE_VALUE_STREAM + ";boundary="
                + boundary);
            conn.setChunkedStreamingMode(BUFFER_SIZE);
            conn.connect();
            DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
            writeFormFields(ds, map);
            writeStreamPart(ds, map, stream, 0);
            ds.write(end.getBytes());
            String endTxt = "";
            ds.write(endTxt.getBytes());
            ds.flush();
            ds.close();
            return readResponse(conn);
        } catch (Exception e) {
            StackTraceElement traceElement = ((new Throwable()).getStackTrace())[0];
            StringBuilder translateError = new StringBuilder();
            translateError.append(traceElement.getFileName() + "\n");
            translateError.append(traceElement.getLineNumber() + "\n");
            translateError.append(e.toString() + "\n");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * state is one of the four STATE values. code holds the HTTP status on success or failure from
     * readResponse, 0 during progress, and ERROR_IO or ERROR_EMPTY_MAP for local failures.
     */
    public interface ProgressCallback {
        int STATE_START = 100;
        int STATE_PROGRESS = 101;
        int STATE_SUCCESS = 102;
        int STATE_FAILURE = 103;
        int ERROR_IO = 2000;
        int ERROR_EMPTY_MAP = 2001;

        void onProgress(int state, long uploadSize, long total, int code, String info);
    }

}
