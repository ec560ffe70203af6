/*
 * Forwards every progress report from FileDownloadManager as one local broadcast with the url and
 * the step. It uses the same url key as DefaultDownloadCallback, so receivers can tie progress to
 * the other events.
 */
package com.lorvalin.yuwen.download;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvalin.down.FileDownloadManager;
import com.lorvalin.yuwen.utils.AppState;

/**
 * Broadcasts the percentage of a media download (broadcast_download_media_step).
 */
public class MediaDownloadCallback implements FileDownloadManager.ProgressListener {

    @Override
    public void onProgress(String url, int step) {
        // No throttling happens here; the broadcast rate follows how often the manager reports.
        Intent intent = new Intent("com.lorvalin.yuwen.action.broadcast_download_media_step");
        intent.putExtra("param_download_media_url", url);
        intent.putExtra("param_download_step", step);
        LocalBroadcastManager.getInstance(AppState.application).sendBroadcast(intent);
    }
}
