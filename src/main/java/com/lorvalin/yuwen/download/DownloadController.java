/*
 * Runs an automatic download of the three fixed resources in a set order (voice, then detail, then
 * movie), one at a time. init stores the context and stops at once if auto download is off or
 * neither Wi-Fi nor Ethernet is connected. Otherwise it registers a receiver for the finished
 * broadcast and starts the first resource that is neither tracked by the manager nor already
 * present and current. Each successful finish of the resource at the current index moves the index
 * on and starts the next one. The movie finish, a lost connection or a disabled setting sets
 * finished, after which the receiver ignores broadcasts. All state is static and shared.
 */
package com.lorvalin.yuwen.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvalin.yuwen.provider.SettingTable;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.NetworkUtils;

public class DownloadController {
    private static final String[] RESOURCE_NAMES = {DownloadHelper.VOICE_RESOURCE, DownloadHelper.DETAIL_RESOURCE, DownloadHelper.MOVIE_RESOURCE};

    private static Context context;
    private static boolean finished;
    private static DownloadFinishReceiver receiver;
    /**
     * Position in RESOURCE_NAMES of the resource being downloaded; the receiver reacts only to
     * finishes of that resource.
     */
    private static int index;

    static String[] getResourceNames() {
        return RESOURCE_NAMES;
    }

    static int getIndex() {
        return index;
    }

    static void setIndex(int index) {
        DownloadController.index = index;
    }

    static boolean isFinished() {
        return finished;
    }

    static void setFinished(boolean finished) {
        DownloadController.finished = finished;
    }

    static Context getContext() {
        return context;
    }

    static void startNextDownload() {
        processDownloads();
    }

    private static void processDownloads() {
        if (!SettingTable.isAutoDownload(context)) {
            finished = true;
            return;
        }

        if (!NetworkUtils.isWifiConnected(context) && !NetworkUtils.isEthernetConnected(context)) {
            finished = true;
            return;
        }

        // Unlike the checks above, missing storage or too little space leaves finished false and
        // starts nothing, so the receiver stays active.
        if (!AppUtils.isExternalStorageMounted()) {
            return;
        }

        // Space is checked for the resource at the current index, not for the one the loop below
        // may go on to pick.
        if (!AppUtils.hasEnoughSpaceFor(RESOURCE_NAMES[index], context)) {
            return;
        }

        // start the first resource from the current index that is missing or outdated
        for (int i = index; i < RESOURCE_NAMES.length; ++i) {
            String resourceName = RESOURCE_NAMES[i];
            // A resource the download manager already tracks is skipped, so none is started twice.
            if (DownloadHelper.isInDownloadStore(resourceName)) {
                continue;
            }

            boolean upgrade = DownloadHelper.hasNewerVersion(context, resourceName);
            // A file that exists with no newer server version needs nothing, while a missing file
            // or a newer version leads to a download. For example, at index 0 with voice present
            // and current and detail missing, i = 1 is picked.
            if (DownloadHelper.isDictFileReady(resourceName) && !upgrade) {
                continue;
            }

            // Only one download starts per call; the next one is started from the finish receiver.
            index = i;
            // Started with background set to true, which the broadcasts then carry in
            // param_download_background.
            DownloadHelper.startUpgradeDownload(context, resourceName, true);
            break;
        }
    }

    private static void registerFinishReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lorvalin.yuwen.action.broadcast_download_finished");
        receiver = new DownloadFinishReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void init(Context ctx) {
        context = ctx;
        if (!SettingTable.isAutoDownload(context)) {
            finished = true;
            return;
        }

        if (!NetworkUtils.isWifiConnected(context) && !NetworkUtils.isEthernetConnected(context)) {
            finished = true;
            return;
        }

        registerFinishReceiver();
        processDownloads();
    }

    /**
     * Any exception from unregistering is ignored.
     */
    public static void release() {
        if (receiver != null) {
            try {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            } catch (Exception e) {
            }
        }
    }

    private static class DownloadFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (DownloadController.isFinished()) {
                return;
            }

            // The network is checked again on every broadcast, and losing both Wi-Fi and Ethernet
            // marks the chain finished.
            if (!NetworkUtils.isWifiConnected(DownloadController.getContext()) && !NetworkUtils.isEthernetConnected(DownloadController.getContext())) {
                DownloadController.setFinished(true);
                return;
            }

            if (intent.getAction().equals("com.lorvalin.yuwen.action.broadcast_download_finished")) {
                boolean success = intent.getBooleanExtra("param_download_result", false);
                // A failed download leaves the index where it is, so nothing further is started
                // from this broadcast.
                if (!success) {
                    return;
                }

                String resourceName = intent.getStringExtra("param_download_resname");

                // Finishes for any key other than the resource at the current index are ignored.
                if (!resourceName.equals(DownloadController.getResourceNames()[DownloadController.getIndex()])) {
                    return;
                }

                // Voice and detail each move the index on by one; movie is last in RESOURCE_NAMES,
                // so it ends the chain instead of moving the index past the end of the array.
                if (resourceName.equals(DownloadHelper.VOICE_RESOURCE)) {
                    DownloadController.setIndex(DownloadController.getIndex() + 1);
                    DownloadController.startNextDownload();
                } else if (resourceName.equals(DownloadHelper.DETAIL_RESOURCE)) {
                    DownloadController.setIndex(DownloadController.getIndex() + 1);
                    DownloadController.startNextDownload();
                } else if (resourceName.equals(DownloadHelper.MOVIE_RESOURCE)) {
                    DownloadController.setFinished(true);
                } else {
                    DebugAssert.failWithMessage(resourceName);
                }

            }
        }
    }
}
