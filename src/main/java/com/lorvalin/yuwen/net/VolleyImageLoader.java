/*
 * Loads remote images into views through Volley. Each method pairs a queue (backed by the static
 * or dynamic DiskBasedCache, or the fallback queue) with a memory cache (one of the two
 * BitmapLruCache fields, or a new NoImageCache). All queues, caches and loaders are static and
 * built lazily on first use, so every caller shares them, and the single instance only supplies
 * the application context. The static and dynamic paths share staticQueue and staticImageLoader,
 * so the first load method called decides which disk cache backs the queue and which memory cache
 * backs the loader. removeCache and removeDynamicCache evict a URL only from caches that already
 * exist.
 */
package com.lorvalin.yuwen.net;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Cache;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lorvalin.yuwen.view.CircleImageView;

import java.io.File;

public class VolleyImageLoader {
    private static final String STATIC_CACHE_DIR_NAME = "volley";
    private static final String DYNAMIC_CACHE_DIR_NAME = "volley_dynamic";

    /**
     * Holds the application context, not the caller's, so an Activity passed to getInstance is not
     * kept.
     */
    private static Context appContext;
    private static RequestQueue staticQueue, noDiskQueue;
    private static ImageLoader staticImageLoader;
    private static ImageLoader staticNoCacheLoader;
    private static ImageLoader noDiskImageLoader;
    private static BitmapLruCache staticMemoryCache;
    private static BitmapLruCache dynamicMemoryCache;
    private static Cache staticDiskCache;
    private static Cache dynamicDiskCache;
    private static VolleyImageLoader instance;

    private VolleyImageLoader(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used. Later calls return the same instance and ignore their
     * argument.
     */
    public static VolleyImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyImageLoader(context);
        }
        return instance;
    }

    public void loadImage(String url, ImageView target, int size) {
        // A null or empty URL returns before any cache is built, leaving the view's current image
        // unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (staticDiskCache == null) {
            File cacheDir = new File(appContext.getCacheDir(), STATIC_CACHE_DIR_NAME);
            staticDiskCache = new DiskBasedCache(cacheDir);
        }
        if (staticQueue == null) {
            // If a dynamic method ran first, staticQueue already sits on the dynamic disk cache.
            // staticDiskCache is then built here but is not the one that queue uses.
            staticQueue = VolleyQueue.initRequestQueueWithCache(appContext, staticDiskCache);
        }
        if (staticMemoryCache == null) {
            // Capacity argument 8 * 1024 * 1024 = 8,388,608, the same value the dynamic memory
            // cache gets.
            staticMemoryCache = new BitmapLruCache(8 * 1024 * 1024);
        }
        if (staticImageLoader == null) {
            staticImageLoader = new ImageLoader(staticQueue, staticMemoryCache);
        }
        // Volley's getImageListener takes the default and the error image resource ids, so size
        // fills both. That resource shows until the bitmap arrives, and again if the load fails.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(
                target, size, size);
        staticImageLoader.get(url, listener);
    }

    public void loadDynamicImage(String url, NetworkImageView target, int res) {
        if (dynamicDiskCache == null) {
            File cacheDir = new File(appContext.getCacheDir(), DYNAMIC_CACHE_DIR_NAME);
            dynamicDiskCache = new DiskBasedCache(cacheDir);
        }
        // Shares staticQueue with loadImage, so whichever of them runs first picks its disk cache.
        if (staticQueue == null) {
            staticQueue = VolleyQueue.initRequestQueueWithCache(appContext, dynamicDiskCache);
        }
        if (dynamicMemoryCache == null) {
            dynamicMemoryCache = new BitmapLruCache(8 * 1024 * 1024);
        }
        // staticImageLoader likewise keeps the memory cache of whichever method created it. If
        // loadImage came first, dynamic images are held in staticMemoryCache.
        if (staticImageLoader == null) {
            staticImageLoader = new ImageLoader(staticQueue, dynamicMemoryCache);
        }
        // The default resource shows until the bitmap for url arrives.
        target.setDefaultImageResId(res);
        target.setImageUrl(url, staticImageLoader);
    }

    /**
     * Same steps as loadDynamicImage, with the same shared queue and loader, for a CircleImageView
     * target.
     */
    public void loadCircleImage(String url, CircleImageView target, int res) {
        if (dynamicDiskCache == null) {
            File cacheDir = new File(appContext.getCacheDir(), DYNAMIC_CACHE_DIR_NAME);
            dynamicDiskCache = new DiskBasedCache(cacheDir);
        }
        if (staticQueue == null) {
            staticQueue = VolleyQueue.initRequestQueueWithCache(appContext, dynamicDiskCache);
        }
        if (dynamicMemoryCache == null) {
            dynamicMemoryCache = new BitmapLruCache(8 * 1024 * 1024);
        }
        if (staticImageLoader == null) {
            staticImageLoader = new ImageLoader(staticQueue, dynamicMemoryCache);
        }
        target.setDefaultImageResId(res);
        target.setImageUrl(url, staticImageLoader);
    }

    public void loadNetworkImage(String url, NetworkImageView target, int res) {
        if (noDiskQueue == null) {
            // The no-disk loaders use their own queue and a fresh NoImageCache rather than either memory
            // cache field, so removeCache and removeDynamicCache do not reach them.
            noDiskQueue = VolleyQueue.getFallbackQueue(appContext);
        }
        if (noDiskImageLoader == null) {
            noDiskImageLoader = new ImageLoader(noDiskQueue, new NoImageCache());
        }
        target.setDefaultImageResId(res);
        target.setImageUrl(url, noDiskImageLoader);
    }

    /**
     * Uses staticQueue's disk cache but a new NoImageCache in place of either memory cache field.
     * It shares staticNoCacheLoader with loadImageNoMemoryCache, so the first creator's queue
     * applies to both.
     */
    public void loadDynamicNetworkImage(String url, NetworkImageView target, int res) {
        if (dynamicDiskCache == null) {
            File cacheDir = new File(appContext.getCacheDir(), DYNAMIC_CACHE_DIR_NAME);
            dynamicDiskCache = new DiskBasedCache(cacheDir);
        }
        if (staticQueue == null) {
            staticQueue = VolleyQueue.initRequestQueueWithCache(appContext, dynamicDiskCache);
        }
        if (staticNoCacheLoader == null) {
            staticNoCacheLoader = new ImageLoader(staticQueue, new NoImageCache());
        }
        target.setDefaultImageResId(res);
        target.setImageUrl(url, staticNoCacheLoader);
    }

    /**
     * Shares noDiskQueue and noDiskImageLoader with loadNetworkImage. As in loadImage, size is
     * used as both the default and the error resource id.
     */
    public void loadImageWithoutCache(String url, ImageView target, int size) {
        if (noDiskQueue == null) {
            noDiskQueue = VolleyQueue.getFallbackQueue(appContext);
        }
        if (noDiskImageLoader == null) {
            noDiskImageLoader = new ImageLoader(noDiskQueue, new NoImageCache());
        }
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(
                target, size, size);
        noDiskImageLoader.get(url, listener);
    }

    /**
     * Uses staticNoCacheLoader, backed by a NoImageCache. The queue's disk cache is whichever one
     * created staticQueue first.
     */
    public void loadImageNoMemoryCache(String url, ImageView target, int size) {
        if (staticDiskCache == null) {
            File cacheDir = new File(appContext.getCacheDir(), STATIC_CACHE_DIR_NAME);
            staticDiskCache = new DiskBasedCache(cacheDir);
        }
        if (staticQueue == null) {
            staticQueue = VolleyQueue.initRequestQueueWithCache(appContext, staticDiskCache);
        }
        if (staticNoCacheLoader == null) {
            staticNoCacheLoader = new ImageLoader(staticQueue, new NoImageCache());
        }
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(
                target, size, size);
        staticNoCacheLoader.get(url, listener);
    }

    /**
     * A field that is still null means that cache was never built, so there is nothing to evict
     * from it.
     */
    public void removeCache(String url) {
        if (staticMemoryCache != null) {
            staticMemoryCache.removeUrl(url);
        }
        if (staticDiskCache != null) {
            staticDiskCache.remove(url);
        }
    }

    public void removeDynamicCache(String url) {
        if (dynamicMemoryCache != null) {
            dynamicMemoryCache.removeUrl(url);
        }
        if (dynamicDiskCache != null) {
            dynamicDiskCache.remove(url);
        }
    }
}
