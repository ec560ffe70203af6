/*
 * Holds process-wide Volley request queues: a main queue backed by a disk cache in the app cache
 * directory or by a cache the caller supplies, and a separate fallback queue with no cache.
 * Whichever init method runs first fixes the main queue, and later init calls return it unchanged.
 * Each queue is started as soon as it is created.
 */
package com.lorvalin.yuwen.net;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.lorvalin.yuwen.utils.DebugAssert;

import java.io.File;

public class VolleyQueue {

    private static final String CACHE_DIR_NAME = "volley_request";

    private static RequestQueue requestQueue;

    private static Cache diskCache;

    private static RequestQueue fallbackQueue;

    /**
     * Before any init call, this reports failure through DebugAssert and returns null.
     */
    public static RequestQueue getRequestQueue() {
        if (requestQueue != null) {
            return requestQueue;
        } else {
            DebugAssert.failWithMessage("RequestQueue not initialized");
            return null;
        }
    }

    public static RequestQueue initRequestQueue(Context context) {
        // The disk cache is created once, before the queue check, so removeCacheEntry has a cache
        // once this method has run.
        if (diskCache == null) {
            File cacheDir = new File(context.getApplicationContext().getCacheDir(), CACHE_DIR_NAME);
            diskCache = new DiskBasedCache(cacheDir);
        }
        if (requestQueue != null) {
            return requestQueue;
        }
        return requestQueue = newRequestQueue(diskCache);
    }

    static RequestQueue initRequestQueueWithCache(Context context, Cache cache) {
        if (requestQueue != null) {
            return requestQueue;
        }
        return requestQueue = newRequestQueue(cache);
    }

    static RequestQueue getFallbackQueue(Context context) {
        if (fallbackQueue != null) {
            return fallbackQueue;
        }
        return fallbackQueue = newRequestQueue(new NoCache());
    }

    private static RequestQueue newRequestQueue(Cache cache) {
        // HurlStack sends requests over HttpURLConnection. start() launches the cache and network
        // dispatcher threads, so the queue can be used right away.
        RequestQueue queue = new RequestQueue(cache, new BasicNetwork(new HurlStack()));
        queue.start();
        return queue;
    }

    /**
     * Volley's default cache key for a GET request is its URL. Before initRequestQueue runs, this
     * does nothing.
     */
    public static void removeCacheEntry(String url) {
        if (diskCache != null) {
            diskCache.remove(url);
        }
    }
}
