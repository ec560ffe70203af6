/*
 * Loads images from urls into ImageViews off the main thread, trying the memory cache, then the
 * disk cache file, then the network. display either applies a cached bitmap at once or tags the
 * view as loading and submits a BitmapLoadTask. That task fetches through loadBitmap and
 * decodeFile, stores the result in memory and posts a BitmapDisplayTask to the main looper. Both
 * tasks consult the shared imageViews map through isRequestCurrent, so stale requests are dropped
 * and one download can fill every view waiting on the same url. getInstance must be called before
 * anything else.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide singleton with a memory cache, an optional disk cache and a four-thread pool. Each
 * ImageView's latest requested url is tracked in imageViews.
 */
public class ImageLoader
{

    /**
     * Number of workers passed to init for the fixed pool.
     */
    private static final int THREAD_POOL_SIZE = 4;

    private static ImageLoader instance;

    private Context context;

    private MemoryBitmapCache memoryCache = new MemoryBitmapCache();
    /**
     * Null when external storage was not mounted at construction. In that case downloads are
     * decoded straight from the network stream and nothing is kept between runs.
     */
    private DiskCache diskCache;

    private ExecutorService executor;
    private Map<ImageView, ImageTag> imageViews;

    private int placeholderResId;

    /**
     * Filled by addHeader and sent with every network request; empty names or values never get in.
     */
    private Map<String, String> requestHeaders;

    /**
     * Threshold for decodeFile's shrink loop: an image is subsampled only when both sides, after a
     * 0.8 step, are still at least this many pixels.
     */
    private static final int MAX_IMAGE_SIZE = 1920;
    /**
     * Tag states: LOADED once a view shows its bitmap or its load has failed, LOADING while a task
     * for the url may still deliver.
     */
    private static final int STATE_LOADED = 0;
    private static final int STATE_LOADING = 1;

    private ImageLoader(Context context)
    {
        requestHeaders = new HashMap<String, String>();
        // Weak keys let discarded views be collected. The map is synchronized because worker
        // threads and the main thread both use it.
        imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, ImageTag>());
        // Holds the application context so the singleton keeps no Activity alive.
        this.context = context.getApplicationContext();

        // Runs after the context is stored because the DiskCache needs it.
        init(THREAD_POOL_SIZE);
    }

    /**
     * 从 File 中读取出 Bitmap.
     */
    private Bitmap decodeFile(File f)
    {
        // Returns null when the file is missing or cannot be decoded; loadBitmap treats null as an
        // unusable file.
        int inSampleSize = 1;
        Bitmap bmp = null;
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the dimensions, without allocating pixels.
            options.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis , null , options);
            fis.close();

            int newWidth = options.outWidth;
            int newHeight = options.outHeight;
            boolean shouldCalculateInSampleSize = false;
            // Both sides shrink by 0.8 while they stay at least 1920. Since inSampleSize is an
            // int, 1 / 0.8 truncates back to 1, so any step gives a final size of 2. For example,
            // 4000x3000 passes twice and then decodes at half size.
            while ((newWidth *= 0.8f) >= MAX_IMAGE_SIZE && (newHeight *= 0.8f) >= MAX_IMAGE_SIZE)
            {
                inSampleSize /= 0.8f;
                shouldCalculateInSampleSize = true;
            }

            if (shouldCalculateInSampleSize)
            {
                // With inSampleSize still 1, log2(1) is 0, so power is 1 and the sample size
                // becomes 2^1 = 2, halving width and height.
                int power = (int) (Math.log(inSampleSize) / Math.log(2)) + 1;
                inSampleSize = (int) Math.pow(2.0, power);
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = inSampleSize;  

            // The stream is reopened because the bounds pass consumed it.
            fis = new FileInputStream(f);
            bmp = BitmapFactory.decodeStream(fis , null , o2);
            fis.close();
            return bmp;
        }
        catch (FileNotFoundException e)
        {
            // The report location comes from a fresh Throwable, so it names this catch in
            // decodeFile, not the place the error was thrown.
            StackTraceElement[] stackElements = new Throwable().getStackTrace();
            ErrorReporter.reportException(stackElements[0].getFileName() + ":" + stackElements[0].getLineNumber(), e.toString());
            return null;
        }
        catch (OutOfMemoryError e)
        {
            StackTraceElement[] stackElements = new Throwable().getStackTrace();
            ErrorReporter.reportException(stackElements[0].getFileName() + ":" + stackElements[0].getLineNumber(), e.toString());
        }
        catch (Exception t)
        {
            StackTraceElement[] stackElements = new Throwable().getStackTrace();
            ErrorReporter.reportException(stackElements[0].getFileName() + ":" + stackElements[0].getLineNumber(), t.toString());
        }

        // Reached after an OutOfMemoryError or another exception. bmp is null here unless the
        // failure came after decoding, such as from the final close, in which case the decoded
        // bitmap is still returned.
        return bmp;
    }

    /**
     * 从缓存、URL中读取Bitmap.
     */
    private Bitmap loadBitmap(String url)
    {
        // With a disk cache, the download goes to a temp file and is marked cached only once it
        // decodes. A cached file that fails to decode is deleted and fetched again.
        final File tmpFile = diskCache != null ? diskCache.getTempFile(url) : null;
        final File f = diskCache != null ? diskCache.getCacheFile(url) : null;

        if (f != null && f.exists())
        {
            final Bitmap b = decodeFile(f);
            if (b != null)
            {
                return b;
            }
            else
            {
                f.delete();
            }
        }

        try
        {
            URL imageUrl = new URL(url);

            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            // Connect and read each give up after 30 seconds, which ends in the catch below and a
            // null result.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            // Headers from addHeader go on every request, including ones already queued when they
            // were added.
            for (Map.Entry<String, String> e : requestHeaders.entrySet())
            {
                conn.addRequestProperty(e.getKey() , e.getValue());
            }
            InputStream is = conn.getInputStream();
            // Without a disk cache the stream is decoded at full size, skipping decodeFile's
            // subsampling.
            if (tmpFile == null)
            {
                Bitmap bmp = BitmapFactory.decodeStream(is);
                is.close();
                return bmp;
            }
            OutputStream os = new FileOutputStream(tmpFile);
            AppUtils.copyStream(is , os);
            os.close();

            // Decoding the temp file applies the same subsampling as a cache hit.
            Bitmap bmp = decodeFile(tmpFile);
            if (bmp != null)
            {
                diskCache.markCached(url);
            }
            else
            {
                tmpFile.delete();
            }
            return bmp;
        }
        catch (Throwable ex)
        {
            StackTraceElement[] stackElements = new Throwable().getStackTrace();
            ErrorReporter.reportException(stackElements[0].getFileName() + ":" + stackElements[0].getLineNumber(), ex.toString());
            // Freeing cached bitmaps gives later decodes room.
            if (ex instanceof OutOfMemoryError)
            {
                memoryCache.clear();
            }
            return null;
        }
    }

    /**
     * Synchronized so two threads cannot build two loaders. Only the first caller's context is
     * used; later ones are ignored.
     */
    public synchronized static ImageLoader getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /**
     * 初始化线程池、缓存系统.
     */
    private void init(int numWorkers)
    {
        // Checked once, so if external storage is not mounted at startup the loader stays
        // memory-only for the life of the process.
        if (AppUtils.isExternalStorageMounted())
            diskCache = new DiskCache(context , "image");
        executor = Executors.newFixedThreadPool(numWorkers);
    }

    /**
     * 把一个 task 交给线程池执行.
     */
    private void submitTask(String url , ImageView callback)
    {
        executor.submit(new BitmapLoadTask(url , callback));
    }

    public void display(String url , ImageView imageView , int defaultResId)
    {
        // One placeholder is shared by all calls, and the last call's value wins. -1 means none.
        this.placeholderResId = defaultResId;
        // A memory hit is applied at once on the caller's thread. Tagging it loaded means a task
        // still running for an earlier url on this view will drop it, unless another view waits on
        // that url.
        Bitmap cached = memoryCache.get(url);
        if (cached != null)
        {
            ImageTag tag = new ImageTag(url , STATE_LOADED);
            imageViews.put(imageView , tag);
            imageView.setImageBitmap(cached);
            imageView.setBackgroundDrawable(null);
        }
        else
        {
            boolean loading = false;    // 是否有相同的task和当前的imageView正在加载中，避免重复加载.
            // Scans every view, not only this one, so a second view asking for a url already in
            // flight can reuse that download.
            for (Map.Entry<ImageView , ImageTag> tagEntry : imageViews.entrySet())
            {
                ImageTag tag = tagEntry.getValue();
                if (tag.url.equals(url) && tag.state == STATE_LOADING)
                {
                    // Another load only counts as in progress when a disk cache exists and the
                    // file is not yet on it; otherwise a task is submitted anyway.
                    loading = diskCache != null && !diskCache.getCacheFile(url).exists();
                    break;
                }
            }

            // With -1 the view keeps whatever it showed before.
            if (placeholderResId != -1)
            {
                imageView.setImageResource(placeholderResId);
                imageView.setBackgroundDrawable(null);
            }

            // The view is tagged even when no task is submitted, because the running task's
            // display step finds waiting views by url and state.
            ImageTag t = new ImageTag(url , STATE_LOADING);
            imageViews.put(imageView , t);

            if (!loading)
            {
                submitTask(url , imageView);
            }
        }
    }

    /**
     * A name given twice keeps the last value.
     */
    public void addHeader(String name , String value)
    {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value))
        {
            requestHeaders.put(name , value);
        }
    }

    public void clearMemory()
    {
        memoryCache.clear();
    }

    /**
     * Drops the url from both caches. Views already showing the bitmap keep it, and a temp file
     * from an unfinished download is not touched.
     */
    public void remove(String url)
    {
        if (memoryCache.get(url) != null)
            memoryCache.remove(url);
        if (diskCache != null)
            diskCache.remove(url);
    }

    /**
     * True means the work is no longer wanted: this view's latest tag is for another url and no
     * view is loading this one. Callers stop on true.
     */
    boolean isRequestCurrent(String url , ImageView imageView)
    {

        // Any tag on this view for the same url counts, whether loading or loaded.
        ImageTag latestTag = imageViews.get(imageView);
        if (latestTag != null && latestTag.url != null && latestTag.url.equals(url))
        {
            return false;
        }

        // Iterating a synchronizedMap's entry set needs the map's own lock; without it a
        // concurrent put could break the loop.
        synchronized (imageViews)
        {
            for (Map.Entry<ImageView , ImageTag> tagEntry : imageViews.entrySet())
            {
                ImageTag tag = tagEntry.getValue();
                if (tag.url.equals(url) && tag.state == STATE_LOADING)
                {
                    return false;
                }
            }
        }

        return true;

    }

    /**
     * display replaces a view's tag with a new object, while BitmapDisplayTask flips the state of
     * an existing one on the main thread.
     */
    private class ImageTag
    {
        public String url;
        public int state;
        public ImageTag(String url , int state)
        {
            this.url = url;
            this.state = state;
        }
    }

    /**
     * 在线程池中执行的任务，主要此是一个 Runnable.
     */
    class BitmapLoadTask implements Runnable {

        private String url;
        private ImageView view;

        BitmapLoadTask(String url , ImageView view)
        {
            this.url = url;
            this.view = view;
        }

        @Override
        public void run()
        {
            // Skips the download when nobody wants this url any more, for example when the view
            // was given another url while the task waited in the queue.
            if (isRequestCurrent(url , view))
            {
                return;
            }

            final Bitmap bmp = loadBitmap(url);
            // Stored even when the result is no longer wanted, so a later display of this url can
            // hit memory.
            memoryCache.put(url , bmp);

            // Checked again because the download can take up to the timeouts, and views may have
            // moved on meanwhile.
            if (isRequestCurrent(url , view))
            {
                return;
            }

            BitmapDisplayTask bmpTask = new BitmapDisplayTask(bmp , url);

            // The bitmap is applied on the main thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(bmpTask);
        }
    }

    class BitmapDisplayTask implements Runnable {

        private Bitmap bitmap;
        private String url;

        public BitmapDisplayTask(Bitmap bitmap , String url)
        {
            this.bitmap = bitmap;
            this.url = url;
        }

        @Override
        public void run()
        {
            // One download serves every view still waiting on this url. Each of those views is
            // marked loaded and given the bitmap.
            if (bitmap != null)
            {
                Set<Map.Entry<ImageView , ImageTag>> set = imageViews.entrySet();
                for (Map.Entry<ImageView , ImageTag> tagEntry : set)
                {
                    ImageView imageView = tagEntry.getKey();
                    // For a view tagged with another url this still returns false while any view
                    // loads this url, so the url and state test below is what picks the views.
                    if (isRequestCurrent(url , imageView))
                    {
                        continue;
                    }
                    ImageTag tag = tagEntry.getValue();
                    if (tag.url.equals(url) && tag.state == STATE_LOADING)
                    {
                        tag.state = STATE_LOADED;
                        imageView.setImageBitmap(bitmap);
                        imageView.setBackgroundDrawable(null);
                    }
                }
            }
            else
            {
                // On failure the waiting views are marked loaded without touching their image, so
                // they keep the placeholder. The next display of this url then submits a new task
                // instead of waiting on this one.
                synchronized (imageViews)
                {
                    for (ImageTag tag : imageViews.values())
                    {
                        if (tag.url.equals(url) && tag.state == STATE_LOADING)
                        {
                            tag.state = STATE_LOADED;
                        }
                    }
                }
            }
        }
    }
}
