/*
 * Keeps decoded bitmaps in memory, keyed by URL string and bounded by an approximate byte total.
 * It evicts the least recently accessed entries first. An access-ordered LinkedHashMap holds the
 * entries, and currentSize tracks the sum of their byte sizes. put, remove and clear update that
 * total while synchronized on the map. After each put, trimToSize evicts from the head until the
 * total fits. Failures are reported through ErrorReporter instead of being thrown to callers.
 */
package com.lorvalin.yuwen.view;

import android.graphics.Bitmap;
import android.util.Log;

import com.lorvalin.yuwen.report.ErrorReporter;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryBitmapCache {
    private static final String TAG = "MemoryCache";

    /**
     * Access order (true) moves an entry to the tail on each get or put, so iteration starts at
     * the least recently used entry.
     */
    private Map<String, Bitmap> cache = Collections
            .synchronizedMap(new LinkedHashMap<String, Bitmap>(10, 1.5f, true));

    // 现有缓存大小
    private long currentSize = 0;

    // 缓存最大可用量
    private long maxSize = 1000000;

    public MemoryBitmapCache() {
        // This overrides the 1000000 initializer; for example, a 256 MB heap limit gives a 64 MB
        // cache.
        setMaxSize(Runtime.getRuntime().maxMemory() / 4);
    }

    private void trimToSize() {
        Log.i(TAG, "cache size=" + currentSize + " length=" + cache.size());

        synchronized (cache) {
            // Eviction starts at the head and stops once the total fits. With max 100 and entries
            // A (60) then a newly put B (50), the total is 110, A is removed, and the total of 50
            // stops the loop. A single bitmap larger than max is itself evicted.
            if (currentSize > maxSize) {
                Iterator<Map.Entry<String, Bitmap>> iter = cache.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, Bitmap> entry = iter.next();
                    currentSize -= sizeOf(entry.getValue());
                    iter.remove();

                    if (currentSize <= maxSize)
                        break;
                }
                Log.i(TAG, "Clean cache. New size " + cache.size());
            }
        }
    }

    private long sizeOf(Bitmap bitmap) {
        if (bitmap == null)
            return 0;
        // Row bytes times height: a 100x100 ARGB_8888 bitmap has 400 row bytes, so it counts as
        // 40000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    public void clear() {
        try {
            synchronized (cache) {
                cache.clear();
                currentSize = 0;
            }
        } catch (NullPointerException e) {
            // Frame 0 of a fresh Throwable is the catching method itself, so the report names this
            // file and line.
            StackTraceElement stackTraceElement = new Throwable()
                    .getStackTrace()[0];
            ErrorReporter.reportError(stackTraceElement.getFileName() + ":"
                    + stackTraceElement.getLineNumber(), e.toString());
        }
    }

    public Bitmap get(String url) {
        try {
            if (!cache.containsKey(url))
                return null;
            // Reading through the access-ordered map moves the entry to the tail, which protects
            // it from the next trim.
            return cache.get(url);
        } catch (NullPointerException e) {
            StackTraceElement stackTraceElement = new Throwable()
                    .getStackTrace()[0];
            ErrorReporter.reportError(stackTraceElement.getFileName() + ":"
                    + stackTraceElement.getLineNumber(), e.toString());
        }
        return null;
    }

    public void put(String url, Bitmap bitmap) {
        try {
            synchronized (cache) {
                // The replaced bitmap's size is subtracted first, so overwriting a key does not
                // double-count.
                if (cache.containsKey(url))
                    currentSize -= sizeOf(cache.get(url));
                cache.put(url, bitmap);
                currentSize += sizeOf(bitmap);
                trimToSize();
            }
        } catch (Throwable e) {
            StackTraceElement stackTraceElement = new Throwable()
                    .getStackTrace()[0];
            ErrorReporter.reportError(stackTraceElement.getFileName() + ":"
                    + stackTraceElement.getLineNumber(), e.toString());
        }
    }

    public void remove(String url) {
        try {
            synchronized (cache) {
                if (cache.containsKey(url)) {
                    currentSize -= sizeOf(cache.get(url));
                    cache.remove(url);
                }
            }
        } catch (Throwable e) {
            StackTraceElement stackTraceElement = new Throwable()
                    .getStackTrace()[0];
            ErrorReporter.reportError(stackTraceElement.getFileName() + ":"
                    + stackTraceElement.getLineNumber(), e.toString());
        }
    }

    /**
     * A new limit is not enforced immediately; it applies at the next put's trim.
     */
    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
        Log.i(TAG, "MemoryCache will use up to " + this.maxSize / 1024 / 1024
                + "MB");
    }
}
