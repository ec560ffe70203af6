/*
 * Keeps one application-wide receiver for clicks on system download notifications and opens the
 * system downloads list when one arrives. Register and unregister share the static receiver field,
 * so a second register does nothing until unregister clears it. Registration uses the application
 * context, so the receiver outlives the activity passed in.
 */
package com.lorvalin.yuwen.service;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * 点击系统下载通知（ApkDownloader 发起的下载）时打开系统下载列表。
 */
public class DownloadReceiverManager {
    private static BroadcastReceiver receiver;

    public static void registerDownloadReceiver(Activity activity) {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
                    Intent view = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                    // NEW_TASK is needed because the receiver's context is not an activity.
                    view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // On a device with no downloads screen the launch throws; the exception is
                    // swallowed, so the click simply does nothing.
                    try {
                        context.startActivity(view);
                    } catch (Exception ignored) {
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        // 通知点击由系统下载服务发出，需要接收外部广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The flag-taking overload is used only on API 33 and up; older releases fall back to
            // the two-argument form, which has no export flag.
            activity.getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            activity.getApplicationContext().registerReceiver(receiver, filter);
        }
    }

    public static void unregisterDownloadReceiver(Activity activity) {
        if (receiver != null) {
            try {
                // Unregistering a receiver the system no longer holds throws
                // IllegalArgumentException. It is ignored and the field is cleared anyway, so
                // register can run again.
                activity.getApplicationContext().unregisterReceiver(receiver);
            } catch (Exception ignored) {
            }
            receiver = null;
        }
    }
}
