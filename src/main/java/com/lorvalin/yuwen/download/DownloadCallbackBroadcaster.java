/*
 * Receives PackageDownloadManager events for one package download and mirrors them into
 * DownloadDao records and into local broadcasts. Each broadcast carries the resource key plus the
 * upgrade and background flags. Every broadcasting callback casts info.userData to
 * DownloadOptions, so tasks must carry such an object, as DownloadHelper.startUpgradeDownload
 * attaches. onProgress throttles by step, onFinish records whether the package was unzipped,
 * onPatch stores the update info in DownloadResultStore, and onReplace closes the matching
 * database or deletes the local file. DownloadController listens for the finished broadcast to
 * move on to its next resource.
 */
package com.lorvalin.yuwen.download;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvalin.down.PackageDownloadManager;
import com.lorvalin.down.PackageDownloadTask;
import com.lorvalin.down.UpdateChecker;
import com.lorvalin.yuwen.db.detail.DetailDatabase;
import com.lorvalin.yuwen.db.movie.MovieDatabase;
import com.lorvalin.yuwen.db.voice.VoiceDatabase;
import com.lorvalin.yuwen.provider.DownloadDao;
import com.lorvalin.yuwen.utils.AppState;

import java.io.File;

public class DownloadCallbackBroadcaster implements PackageDownloadManager.DownloadListener {
    /**
     * Highest step this instance has broadcast; it starts at 0, so a step of 0 is never reported.
     */
    private int lastStep;

    /**
     * For the three fixed resources this only closes the shared database instance and leaves its
     * file in place; any other key is taken as a file name under dict/, and that file is deleted.
     */
    private void clearLocalData(String resourceName) {
        if (resourceName.equals(DownloadHelper.VOICE_RESOURCE)) {
            VoiceDatabase.getInstance().close();
        } else if (resourceName.equals(DownloadHelper.DETAIL_RESOURCE)) {
            DetailDatabase.getInstance().close();
        } else if (resourceName.equals(DownloadHelper.MOVIE_RESOURCE)) {
            MovieDatabase.getInstance().close();
        } else {
            String fileName = AppState.getRootPath() + "dict/" + resourceName + "";
            File f = new File(fileName);
            if (f.exists()) {
                f.delete();
            }
        }
    }

    @Override
    public void onStart(PackageDownloadTask.DownloadInfo info) {
        DownloadHelper.DownloadOptions opt = (DownloadHelper.DownloadOptions) info.userData;
        boolean upgrade = opt.upgrade;
        boolean background = opt.background;

        Intent intent = new Intent("com.lorvalin.yuwen.action.broadcast_download_paused");
        intent.putExtra("param_download_resname", info.key);
        intent.putExtra("param_download_result", false);
        intent.putExtra("param_download_upgrade", upgrade);
        intent.putExtra("param_download_background", background);
        LocalBroadcastManager.getInstance(AppState.application).sendBroadcast(intent);
    }

    @Override
    public void onCancel(PackageDownloadTask.DownloadInfo info) {
    }

    @Override
    public void onError(PackageDownloadTask.DownloadInfo info) {
    }

    @Override
    public void onReplace(PackageDownloadTask.DownloadInfo info) {
        clearLocalData(info.key);
    }

    @Override
    public void onProgress(PackageDownloadTask.DownloadInfo info, int step) {
        // Drops repeated or lower steps: after 3 has been sent, a later 3 or 2 returns early, so
        // the DAO and the receivers see each step at most once per listener instance.
        if (step > lastStep) {
            lastStep = step;
        } else {
            return;
        }

        String resourceName = info.key;
        // Saves the progress for this key before the receivers are told about it.
        DownloadDao.updateDownloadedSize(AppState.application, resourceName, info.downloadedSize);

        DownloadHelper.DownloadOptions opt = (DownloadHelper.DownloadOptions) info.userData;
        boolean upgrade = opt.upgrade;
        boolean background = opt.background;

        Intent intent = new Intent("com.lorvalin.yuwen.action.broadcast_download_step");
        intent.putExtra("param_download_resname", resourceName);
        intent.putExtra("param_download_step", step);
        intent.putExtra("param_download_upgrade", upgrade);
        intent.putExtra("param_download_background", background);
        LocalBroadcastManager.getInstance(AppState.application).sendBroadcast(intent);
    }

    @Override
    public void onFinish(PackageDownloadTask.DownloadInfo info, boolean success) {
        String resourceName = info.key;

        // On failure the saved size is reset to 0 and the unzip flag cleared, so no partial
        // progress stays on record for the key.
        if (success) {
            DownloadDao.updateUnzipStatus(AppState.application, resourceName, true);
        } else {
            DownloadDao.updateDownloadedSize(AppState.application, resourceName, 0);
            DownloadDao.updateUnzipStatus(AppState.application, resourceName, false);
        }

        DownloadHelper.DownloadOptions opt = (DownloadHelper.DownloadOptions) info.userData;
        boolean upgrade = opt.upgrade;
        boolean background = opt.background;
        Intent intent = new Intent("com.lorvalin.yuwen.action.broadcast_download_finished");
        intent.putExtra("param_download_resname", resourceName);
        intent.putExtra("param_download_result", success);
        intent.putExtra("param_download_upgrade", upgrade);
        intent.putExtra("param_download_background", background);
        LocalBroadcastManager.getInstance(AppState.application).sendBroadcast(intent);
    }

    @Override
    public void onAdd(PackageDownloadTask.DownloadInfo info) {
        DownloadHelper.DownloadOptions opt = (DownloadHelper.DownloadOptions) info.userData;
        boolean upgrade = opt.upgrade;
        boolean background = opt.background;

        Intent intent = new Intent("com.lorvalin.yuwen.action.broadcast_download_waiting");
        intent.putExtra("param_download_resname", info.key);
        intent.putExtra("param_download_upgrade", upgrade);
        intent.putExtra("param_download_background", background);
        LocalBroadcastManager.getInstance(AppState.application).sendBroadcast(intent);
    }

    @Override
    public void onPatch(PackageDownloadTask.DownloadInfo info, UpdateChecker.UpdateInfo update) {
        String resourceName = info.key;
        // Stored before the broadcast, so a receiver of the start action can already read the
        // update info for this key.
        DownloadResultStore.store(resourceName, update);

        DownloadHelper.DownloadOptions opt = (DownloadHelper.DownloadOptions) info.userData;
        boolean upgrade = opt.upgrade;
        boolean background = opt.background;
        Intent intent = new Intent("com.lorvalin.yuwen.action.broadcast_download_start");
        intent.putExtra("param_download_resname", resourceName);
        intent.putExtra("param_download_upgrade", upgrade);
        intent.putExtra("param_download_background", background);
        LocalBroadcastManager.getInstance(AppState.application).sendBroadcast(intent);
    }
}
