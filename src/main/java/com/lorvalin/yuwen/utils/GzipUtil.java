/*
 * Inflates gzip-compressed byte arrays, reading through a reusable buffer borrowed from a shared
 * Volley ByteArrayPool. isGzipEncoded lets callers check response headers before they decompress.
 * The pool is created lazily on the first decompress call. resetBufferPool drops the pool, and the
 * next call then builds a new one.
 */
package com.lorvalin.yuwen.utils;

import android.text.TextUtils;

import com.android.volley.toolbox.ByteArrayPool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class GzipUtil {
    private static final String TAG = "GzipUtil";
    private static int bufferSize = 4096;
    /**
     * Volatile so that the double-checked creation in decompress publishes a fully built pool to
     * other threads.
     */
    private static volatile ByteArrayPool bufferPool = null;
    private static final Object lock = new Object();
    /**
     * Returns the inflated bytes. It returns null for null or empty input, and for data that
     * throws IOException while inflating, such as bytes that are not gzip.
     */
    public static byte[] decompress(byte[] binaryData) {
        if (binaryData == null || binaryData.length <= 0) {
            return null;
        }

        if (bufferPool == null) {
            synchronized (lock) {
                if (bufferPool == null) {
                    bufferPool = new ByteArrayPool(bufferSize);
                }
            }
        }

        GZIPInputStream gzipInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] buffer = null;
        try {
            gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(binaryData));
            byteArrayOutputStream = new ByteArrayOutputStream();
            // Borrows a buffer of at least 1024 bytes. read fills it chunk by chunk until it
            // returns -1 at the end of the stream.
            buffer = bufferPool.getBuf(1024);
            int length;
            while ((length = gzipInputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, length);
            }
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            // fall through and return null
        } finally {
            // Handing the buffer back to the pool lets later calls reuse it instead of allocating
            // a new one.
            bufferPool.returnBuf(buffer);
            if (gzipInputStream != null) {
                try {
                    gzipInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static boolean isGzipEncoded(Map<String, String> headers) {
        if (headers == null || headers.isEmpty()) {
            return false;
        }

        String contentEncoding = headers.get("Content-Encoding");
        if (!TextUtils.isEmpty(contentEncoding)) {
            // This is a substring match, so a value such as x-gzip also counts. The lookup uses
            // the exact key Content-Encoding, so a map that stores the header with other casing
            // gives false.
            return contentEncoding.contains("gzip");
        }
        return false;
    }

    public static void resetBufferPool() {
        bufferPool = null;
    }
}
