/*
 * Downloads, pauses, cancels and deletes single media files through FileDownloadManager and
 * DeleteManager. A media key is stored under media/ with the MD5 hex of its bytes as the file
 * name, while the in-progress file sits in download/ under the name FileUtils.getFileName gives
 * for the key. getMediaStatus combines the manager's queues and the file system into one int code.
 * All downloads share one three-thread executor, created the first time one starts.
 */
package com.lorvalin.yuwen.download;

import android.content.Context;

import com.lorvalin.down.DeleteManager;
import com.lorvalin.down.FileDownloadManager;
import com.lorvalin.down.FileUtils;
import com.lorvalin.down.ThreadPool;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executor;

public class MediaDownloader {
    /**
     * Created on the first download and reused by every later one.
     */
    protected static Executor executor;

    public static void pauseMedia(String uniKey) {
        FileDownloadManager manager = new FileDownloadManager();
        manager.pause(uniKey, new DefaultDownloadCallback());
    }

    public static void deleteMedia(Context context, String mediaFile) {
        if (DeleteManager.isDeleting(mediaFile)) {
            return;
        }

        // Deletion targets the final hashed file in media/; deleteDownloadFile handles the file in
        // download/.
        String path = MediaDownloader.getMediaPath(mediaFile);

        DeleteManager manager = new DeleteManager();
        DeleteManager.DeleteListener listener = new DeleteBroadcastListener();
        manager.delete(context, mediaFile, path, listener);
    }

    public static boolean deleteDownloadFile(Context context, String mediaFile) {
        String path = AppState.getRootPath() + "download/";
        String downloadedFile = path + FileUtils.getFileName(mediaFile);
        File f = new File(downloadedFile);

        if (f.exists() && f.length() >= 0) {
            return f.delete();
        } else {
            return false;
        }
    }

    /**
     * Also creates the media folder if it is missing. The same key always maps to the same file
     * name, and keys that differ by even one character map to unrelated names.
     */
    public static String getMediaPath(String mediaFile) {
        String path = AppState.getRootPath() + "media/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }

        final byte[] data = mediaFile.getBytes();
        String key = AppUtils.md5Hex(data);

        return AppState.getRootPath() + "media/" + key;
    }

    /**
     * Checks run in a fixed order and the first match wins: 7 when the key is in the downloading
     * list, 2 when the manager has a task, 5 when isMediaCached is true, 4 when the final file
     * exists and is non-empty, 3 when the file in download/ exists, and 1 otherwise.
     */
    public static int getMediaStatus(String mediaFile) {
        if (isDownloading(mediaFile)) {
            return 7;
        } else if (isDownloadRunning(mediaFile)) {
            return 2;
        } else if (isMediaCached(mediaFile)) {
            return 5;
        } else if (hasMediaFile(mediaFile)) {
            return 4;
        } else if (isDownloadFilePresent(AppState.application, mediaFile)) {
            return 3;
        } else {
            return 1;
        }
    }

    public static boolean isMediaCached(String mediaFile) {
        String path = getMediaPath(mediaFile);
        return DeleteManager.isDeleting(path);
    }

    public static boolean isDownloadFilePresent(Context context, String mediaFile) {
        String path = AppState.getRootPath() + "download/";
        String downloadedFile = path + FileUtils.getFileName(mediaFile);
        File f = new File(downloadedFile);

        return (f.exists() && f.length() >= 0);
    }

    public static boolean isDownloading(String mediaFile) {
        List<String> keyList = FileDownloadManager.getDownloadingKeys();
        for (String key : keyList) {
            if (key.equals(mediaFile)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isDownloadRunning(String mediaFile) {
        return FileDownloadManager.hasTask(mediaFile);
    }

    public static boolean hasMediaFile(String mediaFile) {
        String path = getMediaPath(mediaFile);

        File file = new File(path);
        // A zero-length file does not count as a downloaded media file.
        return file.exists() && file.length() > 0;
    }

    public static void cancelMedia(String uniKey) {
        FileDownloadManager manager = new FileDownloadManager();
        manager.cancel(uniKey, new DefaultDownloadCallback());
    }

    public static void startMediaDownload(Context context, String mediaFile) {
        // Nothing is started while the manager has a task for this key or while isMediaCached is
        // true.
        if (isDownloadRunning(mediaFile)) {
            return;
        }

        if (isMediaCached(mediaFile)) {
            return;
        }

        String hzName = AppState.getRootPath() + "download/";
        String mediaName = getMediaPath(mediaFile);

        String path = AppState.getRootPath() + "media/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }

        if (executor == null) {
            executor = ThreadPool.createExecutor(3);
        }

        // Set before each download, so that this download runs on the shared pool.
        FileDownloadManager.setExecutor(executor);

        MediaDownloadCallback progress = new MediaDownloadCallback();
        FileDownloadManager manager = new FileDownloadManager();
        // Uses the application context, so the download does not hold on to the caller's context;
        // partial data goes to download/ and the final file to the hashed media path.
        manager.download(context.getApplicationContext(), mediaFile, 0, hzName, mediaName, progress, new DefaultDownloadCallback());
    }

}
