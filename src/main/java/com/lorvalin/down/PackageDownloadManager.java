/*
 * Runs package update downloads. download registers a DownloadInfo under key k and starts a
 * PackageDownloadTask, which reports through internalCallback from its worker thread.
 * internalCallback keeps two static registries current: downloadingKeys from add until the update
 * check answers (onPatch), and downloadingTasks from add until cancel, error or finish. It then
 * forwards each event as a Message to EventDispatchHandler, which calls the single callback field.
 * As a result, every event of every task started on this instance goes to the listener most
 * recently passed to download, pause or resume.
 */
package com.lorvalin.down;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class PackageDownloadManager {
    /**
     * Added to savePath to form tempPath, where the task builds the file before renaming it, e.g.
     * app.apk becomes app.apk.tmp.
     */
    private static final String TMP_SUFFIX = ".tmp";

    /**
     * Message codes, one per DownloadListener method; resume also sends MSG_START.
     */
    private static final int MSG_ADD = 1;
    private static final int MSG_PATCH = 2;
    private static final int MSG_PROGRESS = 3;
    private static final int MSG_START = 4;
    private static final int MSG_ERROR = 5;
    private static final int MSG_REPLACE = 6;
    private static final int MSG_FINISH = 7;
    private static final int MSG_CANCEL = 8;

    private static List<String> downloadingKeys = Collections.synchronizedList(new LinkedList<String>());
    /**
     * Looks up tasks by key for hasTask, pause, resume and user data; it is a ConcurrentHashMap
     * because the worker removes entries while callers read them.
     */
    private static Map<String, PackageDownloadTask.DownloadInfo> downloadingTasks = new ConcurrentHashMap<>();

    private static Executor executor;
    /**
     * Replaced on each download, pause and resume call, and read when a message is handled rather
     * than when it is sent.
     */
    private DownloadListener callback;
    /**
     * Called on the task's worker thread, except onAdd, which download calls on the caller's
     * thread.
     */
    private DownloadListener internalCallback = new DownloadListener() {
        @Override
        public void onStart(PackageDownloadTask.DownloadInfo obj) {
            Message msg = new Message();
            msg.what = MSG_START;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
        @Override
        public void onCancel(PackageDownloadTask.DownloadInfo obj) {
            // Entries are removed before the message is posted, so hasTask is already false when
            // the listener hears the outcome.
            downloadingTasks.remove(obj.key);
            Message msg = new Message();
            msg.what = MSG_CANCEL;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
        @Override
        public void onError(PackageDownloadTask.DownloadInfo obj) {
            downloadingTasks.remove(obj.key);
            Message msg = new Message();
            msg.what = MSG_ERROR;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
        @Override
        public void onReplace(PackageDownloadTask.DownloadInfo obj) {
            Message msg = new Message();
            msg.what = MSG_REPLACE;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
        @Override
        public void onProgress(PackageDownloadTask.DownloadInfo obj, int progress) {
            Message msg = new Message();
            msg.what = MSG_PROGRESS;
            // Carries 0-90 during the transfer and 90-100 while unzipping.
            msg.arg1 = progress;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
        @Override
        public void onFinish(PackageDownloadTask.DownloadInfo obj, boolean success) {
            downloadingTasks.remove(obj.key);
            Message msg = new Message();
            msg.what = MSG_FINISH;
            // success travels as arg1 1 or 0 and is read back with arg1 > 0.
            msg.arg1 = success ? 1 : 0;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
        @Override
        public void onAdd(PackageDownloadTask.DownloadInfo obj) {
            // The downloadingTasks entry makes hasTask true at once, which blocks a second
            // download with the same key.
            downloadingKeys.add(obj.key);
            downloadingTasks.put(obj.key, obj);
            Message msg = new Message();
            msg.what = MSG_ADD;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
        @Override
        public void onPatch(PackageDownloadTask.DownloadInfo info, UpdateChecker.UpdateInfo result) {
            // After the update check the key leaves downloadingKeys but stays in downloadingTasks
            // until the task ends.
            downloadingKeys.remove(info.key);
            // Both values go in one Object array because a Message has a single obj slot.
            Object[] params = new Object[2];
            params[0] = info;
            params[1] = result;
            Message msg = new Message();
            msg.what = MSG_PATCH;
            msg.obj = params;
            handler.sendMessage(msg);
        }
    };
    /**
     * Created with the no-argument Handler constructor as part of the instance, so it binds to the
     * Looper of the thread that constructs the manager; all callbacks run on that thread, which
     * needs a Looper.
     */
    private EventDispatchHandler handler = new EventDispatchHandler();

    public static List<String> getTaskKeys() {
        // Returns a copy, so callers can iterate while tasks are added and removed.
        List<String> k = new LinkedList<>();
        for(String key: downloadingTasks.keySet()) { k.add(key); }
        return k;
    }

    public static List<String> getDownloadingKeys() { return downloadingKeys; }

    public static Object getTaskData(String key) {
        PackageDownloadTask.DownloadInfo info = downloadingTasks.get(key);
        // Returns null both for an unknown key and for a task whose userData is null.
        return (info != null) ? info.userData : null;
    }

    public static boolean hasTask(String key) {
        PackageDownloadTask.DownloadInfo info = downloadingTasks.get(key);
        return (info != null);
    }

    public static void setExecutor(Executor e) { executor = e; }

    public static void setTaskData(String key, Object data) {
        PackageDownloadTask.DownloadInfo info = downloadingTasks.get(key);
        // Unknown keys are ignored; the data goes away once the task leaves downloadingTasks.
        if(info != null) { info.userData = data; }
    }

    public void pause(String key, DownloadListener listener) {
        if(TextUtils.isEmpty(key) || listener == null) { return; }
        PackageDownloadTask.DownloadInfo info = downloadingTasks.get(key);
        if(info != null) {
            info.paused = true;
            // Setting resumable as well means that when the worker sees paused, it deletes the
            // partial file and reports onCancel; onError comes only if that file is empty, missing
            // or cannot be deleted.
            info.resumable = true;
            // This listener becomes the callback for every later event, not only this task's.
            callback = listener;
        }
    }

    public void resume(String key, DownloadListener listener) {
        if(TextUtils.isEmpty(key) || listener == null) { return; }
        PackageDownloadTask.DownloadInfo info = downloadingTasks.get(key);
        if(info != null) {
            // Only a task still registered is affected; if the worker has not yet seen the flag,
            // it keeps transferring. A task that already stopped has left downloadingTasks, so
            // nothing happens.
            info.paused = false;
            callback = listener;
            // The START event is sent straight to the handler here, not by the worker.
            Message msg = new Message();
            msg.what = MSG_START;
            msg.obj = info;
            handler.sendMessage(msg);
        }
    }

    public void download(Context ctx, String url, String name, String k, int fromVersion, int toVersion, int downloadedSize,
                         String saveDir, String savePath, Object userData, DownloadListener listener) {
        // Returns without effect on any null or empty argument or an existing key; k rather than
        // url is the task key, so two tasks may share a url.
        if(ctx == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(name) || TextUtils.isEmpty(k)
                || TextUtils.isEmpty(saveDir) || TextUtils.isEmpty(savePath) || listener == null) { return; }
        if(hasTask(k)) { /*已经在下载中*/ return; }
        callback = listener;
        // Only tempPath is derived here; saveDir and savePath are used as given.
        String tmpPath = savePath+TMP_SUFFIX;
        PackageDownloadTask.DownloadInfo info = new PackageDownloadTask.DownloadInfo();
        info.url = url;
        info.packageName = name;
        info.key = k;
        info.fromVersion = fromVersion;
        info.toVersion = toVersion;
        info.downloadedSize = downloadedSize;
        info.saveDir = saveDir;
        info.tempPath = tmpPath;
        info.targetPath = savePath;
        info.userData = userData;
        // resumable keeps its default false until pause sets it.
        info.paused = false;
        // Runs before execution, so the task is registered and its ADD message queued ahead of any
        // event from the worker.
        internalCallback.onAdd(info);
        PackageDownloadTask task = new PackageDownloadTask(ctx, info, internalCallback);
        if(executor == null) {
            task.executeOnExecutor(ThreadPool.getExecutor());
        } else {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * Runs on the handler's Looper thread and turns each message into the matching callback call;
     * unknown codes are ignored.
     */
    private class EventDispatchHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
                case MSG_ADD: {
                    PackageDownloadTask.DownloadInfo info = (PackageDownloadTask.DownloadInfo)msg.obj;
                    callback.onAdd(info);
                    break;
                }
                case MSG_START: {
                    PackageDownloadTask.DownloadInfo info = (PackageDownloadTask.DownloadInfo)msg.obj;
                    callback.onStart(info);
                    break;
                }
                case MSG_PROGRESS: {
                    PackageDownloadTask.DownloadInfo info = (PackageDownloadTask.DownloadInfo)msg.obj;
                    callback.onProgress(info, msg.arg1);
                    break;
                }
                case MSG_CANCEL: {
                    PackageDownloadTask.DownloadInfo info = (PackageDownloadTask.DownloadInfo)msg.obj;
                    callback.onCancel(info);
                    break;
                }
                case MSG_ERROR: {
                    PackageDownloadTask.DownloadInfo info = (PackageDownloadTask.DownloadInfo)msg.obj;
                    callback.onError(info);
                    break;
                }
                case MSG_PATCH: {
                    // Unpacks the array built by onPatch: info at index 0 and the update result at
                    // index 1, which is null when the check returned nothing.
                    Object[] params = (Object[])msg.obj;
                    PackageDownloadTask.DownloadInfo info = (PackageDownloadTask.DownloadInfo)params[0];
                    UpdateChecker.UpdateInfo result = (UpdateChecker.UpdateInfo)params[1];
                    callback.onPatch(info, result);
                    break;
                }
                case MSG_REPLACE: {
                    PackageDownloadTask.DownloadInfo info = (PackageDownloadTask.DownloadInfo)msg.obj;
                    callback.onReplace(info);
                    break;
                }
                case MSG_FINISH: {
                    PackageDownloadTask.DownloadInfo info = (PackageDownloadTask.DownloadInfo)msg.obj;
                    boolean result = (msg.arg1 > 0);
                    callback.onFinish(info, result);
                    break;
                }
            }
        }
    }

    /**
     * onAdd comes on registration, onPatch after the update check, onProgress during transfer and
     * unzip, onReplace before an existing target is removed, and one of onFinish, onError or
     * onCancel at the end; onStart comes from resume.
     */
    public interface DownloadListener {
        void onAdd(PackageDownloadTask.DownloadInfo obj);
        void onPatch(PackageDownloadTask.DownloadInfo obj, UpdateChecker.UpdateInfo result);
        void onStart(PackageDownloadTask.DownloadInfo obj);
        void onProgress(PackageDownloadTask.DownloadInfo obj, int progress);
        void onCancel(PackageDownloadTask.DownloadInfo obj);
        void onReplace(PackageDownloadTask.DownloadInfo obj);
        void onError(PackageDownloadTask.DownloadInfo obj);
        void onFinish(PackageDownloadTask.DownloadInfo obj, boolean success);
    }
}
