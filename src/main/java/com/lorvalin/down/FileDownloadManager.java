/*
 * Downloads a URL into a temporary file named after the URL inside saveDir, optionally resuming
 * from a byte offset, and on success renames it to savePath. download registers a Task in the
 * static tasks map keyed by URL and runs runTask on an executor; runTask calls fetch, then settles
 * the task as cancelled, paused or finished. pause and cancel mostly just set volatile flags that
 * fetch checks between reads, but cancel on an already paused task deletes its file itself.
 * Listener events and progress updates are posted to a main-thread handler.
 */
package com.lorvalin.down;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorvalin.yuwen.net.ApiUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * 普通文件下载（不查询升级服务）：url 先下载到 saveDir 下的同名文件，完成后移动到 savePath。
 * 任务以 url 为标识；事件在主线程回调。
 */
public class FileDownloadManager {
    private static final int BUFFER_SIZE = 8192;

    /**
     * downloadingKeys holds URLs only while runTask is transferring; tasks holds every added task
     * from download until runTask ends; pausedTasks keeps tasks stopped by pause so that cancel
     * can still find them and remove their partial file.
     */
    private static List<String> downloadingKeys = Collections.synchronizedList(new LinkedList<String>());
    private static Map<String, Task> tasks = new ConcurrentHashMap<>();
    private static Map<String, Task> pausedTasks = new ConcurrentHashMap<>();
    private static Executor executor;
    private static Handler handler = new Handler(Looper.getMainLooper());

    public interface DownloadListener {
        void onAdd(String key);
        void onStart(String key);
        void onPause(String key);
        void onCancel(String key);
        void onFinish(String key, boolean success);
    }

    public interface ProgressListener {
        void onProgress(String key, int progress);
    }

    /**
     * Shared between the calling thread and the worker. listener, paused and cancelled are
     * volatile because pause and cancel write them from another thread while fetch polls them.
     * downloadedSize is advanced by fetch as bytes are written.
     */
    private static class Task {
        Context context;
        String url;
        int downloadedSize;
        String saveDir;
        String savePath;
        ProgressListener progress;
        volatile DownloadListener listener;
        volatile boolean paused;
        volatile boolean cancelled;
    }

    public static void setExecutor(Executor e) { executor = e; }

    /** 正在传输数据的任务 */
    public static List<String> getDownloadingKeys() { return downloadingKeys; }

    /** 已加入（等待或下载中）的任务 */
    public static boolean hasTask(String key) {
        return key != null && tasks.containsKey(key);
    }

    public void pause(String key, DownloadListener listener) {
        // Only a task still in tasks can be paused. The new listener replaces the old one, so the
        // pause event later goes to whoever paused, and the flag takes effect at fetch's next
        // read.
        Task task = key != null ? tasks.get(key) : null;
        if (task != null && listener != null) {
            task.listener = listener;
            task.paused = true;
        }
    }

    /** 取消并删除已下载的部分 */
    public void cancel(String key, DownloadListener listener) {
        // A queued or running task is cancelled by flag alone; runTask then deletes the partial
        // file and posts the cancel event.
        Task task = key != null ? tasks.get(key) : null;
        if (task != null && listener != null) {
            task.listener = listener;
            task.cancelled = true;
        } else if (key != null && listener != null && (task = pausedTasks.remove(key)) != null) {
            // 已暂停的任务不再运行：在这里删除已下载的部分
            task.listener = listener;
            // The temp file path is rebuilt from saveDir and the key, which is the URL, so it
            // names the same file runTask wrote to.
            new File(task.saveDir, FileUtils.getFileName(key)).delete();
            post(task, EVENT_CANCEL, false);
        }
    }

    public void download(Context context, String url, int downloadedSize, String saveDir, String savePath,
                         ProgressListener progress, DownloadListener listener) {
        if (context == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(saveDir) || TextUtils.isEmpty(savePath)
                || listener == null) {
            return;
        }
        // A repeated call for a URL that is still queued or running is ignored without any
        // callback.
        if (hasTask(url)) { /*已经在下载中*/ return; }
        // Starting again drops any paused record. The partial file stays on disk, and fetch can
        // resume from it if the caller passes a matching downloadedSize.
        pausedTasks.remove(url);
        final Task task = new Task();
        // Keeps the application context, so a queued or running task holds no reference to a
        // shorter-lived context passed in by the caller.
        task.context = context.getApplicationContext();
        task.url = url;
        task.downloadedSize = downloadedSize;
        task.saveDir = saveDir;
        task.savePath = savePath;
        task.progress = progress;
        task.listener = listener;
        tasks.put(url, task);
        // onAdd runs synchronously on the caller's thread, unlike every later event, which is
        // posted through handler.
        listener.onAdd(url);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                runTask(task);
            }
        };
        if (executor == null) {
            ThreadPool.getExecutor().execute(runnable);
        } else {
            executor.execute(runnable);
        }
    }

    private static void runTask(final Task task) {
        final String key = task.url;
        // A task cancelled while still queued ends here without touching the network or the file
        // system.
        if (task.cancelled) {
            tasks.remove(key);
            post(task, EVENT_CANCEL, false);
            return;
        }
        downloadingKeys.add(key);
        post(task, EVENT_START, false);
        File dir = new File(task.saveDir);
        if (!dir.exists()) {
            // If the folders cannot be created, opening the temp file throws inside fetch, which
            // reports the error and returns false.
            dir.mkdirs();
        }
        File temp = new File(dir, FileUtils.getFileName(task.url));
        boolean ok = fetch(task, temp);
        // Both bookkeeping removals happen before any outcome is posted, so hasTask already
        // returns false by the time the listener hears the event.
        downloadingKeys.remove(key);
        tasks.remove(key);
        // Cancel is checked before pause, so a task with both flags set ends as cancelled and its
        // partial file is deleted.
        if (task.cancelled) {
            temp.delete();
            post(task, EVENT_CANCEL, false);
        } else if (task.paused) {
            pausedTasks.put(key, task);
            post(task, EVENT_PAUSE, false);
        } else {
            if (ok) {
                File target = new File(task.savePath);
                // Any existing file at savePath is deleted first, and renameTo's result becomes
                // the success flag passed to onFinish.
                target.delete();
                ok = temp.renameTo(target);
            }
            post(task, EVENT_FINISH, ok);
        }
    }

    /** 支持断点：downloadedSize 大于 0 且本地文件足够长时从该位置续传 */
    private static boolean fetch(Task task, File temp) {
        // Resumes only when the file on disk reaches the requested offset. Example: downloadedSize
        // 5000 with a 6000-byte temp file resumes at 5000; a 3000-byte file, or downloadedSize 0,
        // restarts at 0 and overwrites the file.
        long startPos = (task.downloadedSize > 0 && temp.length() >= task.downloadedSize) ? task.downloadedSize : 0;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(ApiUrls.resolve(task.url)).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if (startPos > 0) {
                connection.setRequestProperty("Range", "bytes=" + startPos + "-");
            }
            int code = connection.getResponseCode();
            // Only 200 and 206 are accepted; any other status returns false before the file is
            // opened.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                return false;
            }
            // A 200 means the server ignored Range and sent the whole body, so writing restarts at
            // 0.
            if (code == HttpURLConnection.HTTP_OK) {
                startPos = 0;
            }
            // On a 206, Content-Length counts only the remaining bytes, so adding startPos gives
            // the full size. Example: startPos 5000 and length 15000 give total 20000. An unknown
            // length gives -1, which turns off both progress reports and the final size check.
            long total = connection.getContentLength() > 0 ? connection.getContentLength() + startPos : -1;
            InputStream in = connection.getInputStream();
            OutputStream out;
            if (startPos == 0) {
                out = new FileOutputStream(temp);
            } else {
                // A resumed write goes through a RandomAccessFile positioned at startPos, wrapped
                // as an OutputStream so the copy loop below handles both cases alike.
                final RandomAccessFile raf = new RandomAccessFile(temp, "rw");
                raf.seek(startPos);
                out = new OutputStream() {
                    @Override
                    public void write(int b) throws java.io.IOException { raf.write(b); }
                    @Override
                    public void write(byte[] b, int off, int len) throws java.io.IOException { raf.write(b, off, len); }
                    @Override
                    public void close() throws java.io.IOException { raf.close(); }
                };
            }
            byte[] buf = new byte[BUFFER_SIZE];
            long written = startPos;
            int lastProgress = -1;
            int size;
            try {
                while ((size = in.read(buf)) != -1) {
                    // The flags are polled after each read, so a pause or cancel stops the copy
                    // within one buffer; the chunk just read is not written, and fetch returns
                    // false.
                    if (task.paused || task.cancelled) {
                        return false;
                    }
                    out.write(buf, 0, size);
                    written += size;
                    // Records on the task how many bytes have been reached so far.
                    task.downloadedSize = (int) written;
                    if (total > 0 && task.progress != null) {
                        // Percentage of total, posted only when it changes. Example: 10000 of
                        // 20000 bytes gives 50, and further reads that still give 50 post nothing.
                        final int p = (int) (written * 100 / total);
                        if (p != lastProgress) {
                            lastProgress = p;
                            // Copied into final locals because the posted Runnable runs later on
                            // the main thread.
                            final ProgressListener progress = task.progress;
                            final String key = task.url;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progress.onProgress(key, p);
                                }
                            });
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // With a known length, success needs every byte; with an unknown length, reaching the
            // end of the stream counts as success.
            return total <= 0 || written == total;
        } catch (Exception e) {
            // The location is taken from a new Throwable, so it names this line in fetch rather
            // than the place where e was thrown.
            StackTraceElement[] elements = new Throwable().getStackTrace();
            StatisticsReporter.reportErrorEvent(task.context, elements[0].getFileName() + ":" + elements[0].getLineNumber(),
                    e.toString(), "kkdown_error", "error_key");
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static final int EVENT_START = 1;
    private static final int EVENT_PAUSE = 2;
    private static final int EVENT_CANCEL = 3;
    private static final int EVENT_FINISH = 4;

    /**
     * task.listener is read when the Runnable runs on the main thread, not when it is posted, so a
     * listener swapped in by pause or cancel receives the event.
     */
    private static void post(final Task task, final int event, final boolean success) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = task.listener;
                switch (event) {
                    case EVENT_START:
                        listener.onStart(task.url);
                        break;
                    case EVENT_PAUSE:
                        listener.onPause(task.url);
                        break;
                    case EVENT_CANCEL:
                        listener.onCancel(task.url);
                        break;
                    case EVENT_FINISH:
                        listener.onFinish(task.url, success);
                        break;
                }
            }
        });
    }
}
