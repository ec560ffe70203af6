/*
 * Listener for FileDownloadManager that turns each download lifecycle event into an in-process
 * local broadcast. Every broadcast carries the url under one shared key, so receivers can match
 * events to a download. The broadcasts are sent through AppState.application, which must be set
 * before the first event.
 */
package com.lorvalin.yuwen.download;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvalin.down.FileDownloadManager;
import com.lorvalin.yuwen.utils.AppState;

/**
 * Turns the media download events of FileDownloadManager into the local broadcasts
 * broadcast_download_media_*; the url travels in param_download_media_url.
 */
public class DefaultDownloadCallback implements FileDownloadManager.DownloadListener {

    /**
     * Shared by all events except finish; LocalBroadcastManager delivers only to receivers
     * registered in this process.
     */
    private static void send(String action, String url) {
        Intent intent = new Intent(action);
        intent.putExtra("param_download_media_url", url);
        LocalBroadcastManager.getInstance(AppState.application).sendBroadcast(intent);
    }

    @Override
    public void onAdd(String url) {
        // Adding a download is reported as the waiting state.
        send("com.lorvalin.yuwen.action.broadcast_download_media_waiting", url);
    }

    @Override
    public void onStart(String url) {
        send("com.lorvalin.yuwen.action.broadcast_download_media_start", url);
    }

    @Override
    public void onPause(String url) {
        send("com.lorvalin.yuwen.action.broadcast_download_media_paused", url);
    }

    @Override
    public void onCancel(String url) {
        // A cancel is reported as aborted.
        send("com.lorvalin.yuwen.action.broadcast_download_media_aborted", url);
    }

    @Override
    public void onFinish(String url, boolean success) {
        // Built separately because it also carries the success flag, under param_download_result.
        Intent intent = new Intent("com.lorvalin.yuwen.action.broadcast_download_media_finished");
        intent.putExtra("param_download_media_url", url);
        intent.putExtra("param_download_result", success);
        LocalBroadcastManager.getInstance(AppState.application).sendBroadcast(intent);
    }
}
