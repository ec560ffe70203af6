/*
 * LRU memory cache for Volley's ImageLoader, whose capacity is counted in bitmap bytes rather than
 * entries.
 */
package com.lorvalin.yuwen.net;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

import java.util.regex.Pattern;

/**
 * Memory cache for Volley's ImageLoader, bounded by the byte size of the bitmaps it holds.
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
    // ImageLoader keys are "#W" + maxWidth + "#H" + maxHeight + "#S" + scaleType.ordinal() + url.
    private static final Pattern KEY_PREFIX = Pattern.compile("#W\\d+#H\\d+#S\\d+");

    /**
     * maxBytes is the total byte budget, because sizeOf charges each entry its bitmap's byte
     * count.
     */
    public BitmapLruCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }

    // Drops every size variant that ImageLoader cached for this url.
    public void removeUrl(String url) {
        for (String key : snapshot().keySet()) {
            if (key.endsWith(url)
                    && KEY_PREFIX.matcher(key.substring(0, key.length() - url.length())).matches()) {
                remove(key);
            }
        }
    }
}
