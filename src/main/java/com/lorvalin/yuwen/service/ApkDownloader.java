/*
 * Downloads an APK through the system DownloadManager when the app broadcasts a download request,
 * and installs it once the manager reports completion. register attaches one static receiver for
 * two broadcasts: the app's own request action and the platform's download-complete action.
 * unregister removes that receiver. The receiver remembers the ids it enqueued, so a completion
 * broadcast only queries and installs those downloads. If the downloads provider is disabled or
 * the request cannot be enqueued, the URL is opened in a browser instead.
 */
package com.lorvalin.yuwen.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import installer.ApkInstaller;

public class ApkDownloader {

    /**
     * Package of the platform downloads provider, whose enabled state decides between
     * DownloadManager and the browser fallback.
     */
    private static final String DOWNLOADS_PACKAGE = "com.android.providers.downloads";

    /**
     * Shared by register and unregister; register overwrites it on every call, and unregister
     * clears it only after a successful unregisterReceiver.
     */
    private static DownloadReceiver receiver = null;

    public static void register(final Context context) {

        // One receiver instance is registered under two filters, so a single unregisterReceiver
        // call removes both registrations.
        receiver = new DownloadReceiver();
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.lorvalin.yuwen.action_broadcast_download_file"); //注册下载监听
        final IntentFilter completeFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE); //监听下载完成
        //下载请求广播指定不导出，只接收本应用的广播；下载完成广播由下载管理器发送，需要导出
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            context.getApplicationContext().registerReceiver(receiver, completeFilter, Context.RECEIVER_EXPORTED);
        } else {
            //Android 13 以前用本应用的签名权限限定发送者
            context.getApplicationContext().registerReceiver(receiver, filter,
                    context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            // The completion broadcast is sent by the downloads provider, so this registration
            // carries no sender permission.
            context.getApplicationContext().registerReceiver(receiver, completeFilter);
        }
    }


    /**
     * unregisterReceiver throws for a receiver that is not registered; the empty catch swallows
     * that and leaves the field unchanged.
     */
    public static void unregister(final Context context) {
        if (receiver != null) {
            try {
                context.getApplicationContext().unregisterReceiver(receiver);
                receiver = null;
            } catch (Exception e) {
            }
        }
    }


    private static class DownloadReceiver extends BroadcastReceiver {
        /**
         * Ids returned by enqueue, kept only in memory on this receiver instance, so a new
         * receiver starts with an empty set.
         */
        private Set<Long> pendingDownloads = new HashSet<Long>();

        @Override
        public void onReceive(final Context context, final Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.lorvalin.yuwen.action_broadcast_download_file")) {
                String url = intent.getStringExtra("param_download_url"); //下载地址

                if (!TextUtils.isEmpty(url)) {
                    // Stays 0, which equals COMPONENT_ENABLED_STATE_DEFAULT, when the lookup
                    // throws, so a failed lookup is treated like an enabled provider.
                    int value = 0;
                    try {
                        value = context.getPackageManager().getApplicationEnabledSetting(DOWNLOADS_PACKAGE);
                    } catch (Exception e) {
                        StackTraceElement element = new Throwable().getStackTrace()[0];
                        ErrorReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
                    }

                    // Any disabled state goes to the browser branch instead.
                    if (value == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                            || value == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
                        try {
                            // Every download targets the same fixed path, so a leftover copy from
                            // an earlier download is deleted before the new request is built.
                            String savePath = AppState.getRootPath() + "download/App.apk";
                            File saveFile = new File(savePath);

                            if (saveFile.exists()) {
                                saveFile.delete();
                            }

                            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                            request.setTitle("App.apk");
                            request.setDestinationUri(Uri.fromFile(saveFile));
                            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                            request.setAllowedOverRoaming(false);
                            request.setVisibleInDownloadsUi(true);
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            // The id is remembered so the completion branch can pick out this
                            // app's downloads from all completions.
                            long id = downloadManager.enqueue(request);
                            pendingDownloads.add(id);

                        } catch (Exception e) {
                            // Any failure while building or enqueuing the request falls back to
                            // the browser before the error is reported.
                            AppUtils.openUrlInBrowser(context, url);
                            StackTraceElement element = new Throwable().getStackTrace()[0];
                            ErrorReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
                        }
                    } else {
                        AppUtils.openUrlInBrowser(context, url);
                    }
                }
            } else if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Query query = new DownloadManager.Query();
                // Every completion broadcast, including ones for other apps' downloads, re-queries
                // all ids still pending in the set.
                long[] ids = new long[pendingDownloads.size()];
                Long[] idObjs = pendingDownloads.toArray(new Long[0]);
                for (int i = 0; i < idObjs.length; i++) {
                    ids[i] = idObjs[i];
                }

                query.setFilterById(ids);

                Cursor cLoad = null;
                try {
                    cLoad = dm.query(query);

                    if (cLoad != null && cLoad.getCount() > 0) {
                        cLoad.moveToFirst();

                        int idIndex = cLoad.getColumnIndex(DownloadManager.COLUMN_ID);

                        int statusIndex = cLoad.getColumnIndex(DownloadManager.COLUMN_STATUS);

                        int uriIndex = cLoad.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);

                        int newUriIndex = cLoad.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);

                        do {
                            long id = cLoad.getLong(idIndex);
                            // Each returned row leaves the pending set whatever its status, so a
                            // failed download is never queried again.
                            pendingDownloads.remove(id);

                            int status = cLoad.getInt(statusIndex);
                            if (status == DownloadManager.STATUS_SUCCESSFUL) {

                                String localFileName = null;
                                // 根据 SDK 版本选择获取文件路径的方法
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 对于 Android 7.0 及以上版本使用 COLUMN_LOCAL_URI
                                    // On API 24 and above the local URI column is read, and only
                                    // its path part reaches installApk.
                                    localFileName = cLoad.getString(newUriIndex);
                                } else { // 对于 Android 7.0 以下版本使用 COLUMN_LOCAL_FILENAME
                                    localFileName = cLoad.getString(uriIndex);
                                }

                                Uri localUri = Uri.parse(localFileName);
                                // 根据 SDK 版本选择安装 APK 的方法
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 对于 Android 7.0 及以上版本使用 AppUtils.installApk 方法
                                    AppUtils.installApk(context, localUri.getPath());
                                } else { // 对于 Android 7.0 以下版本使用 ApkInstaller.install 方法
                                    // Below API 24 the filename column holds a plain path, used
                                    // directly as the File to install.
                                    File file = new File(localFileName);
                                    file.deleteOnExit();
                                    ApkInstaller.install(context, file);
                                }
                                // Reported once per successful download, after the install call
                                // returns.
                                ErrorReporter.reportEvent(context, "apk_install");
                            }
                        }
                        while (cLoad.moveToNext());

                    }
                } catch (Exception e) {
                    StackTraceElement element = new Throwable().getStackTrace()[0];
                    ErrorReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
                } finally {
                    if (cLoad != null) {
                        cLoad.close();
                    }
                }
            }
        }


    }
}
