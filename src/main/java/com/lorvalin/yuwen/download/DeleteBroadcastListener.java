/*
 * Turns DeleteManager's callbacks into local broadcasts inside the app process, so that screens
 * can follow the deletion of a resource. Each callback sends one intent whose action names the
 * stage (waiting from onStart, start from onResume, finished from onFinish) and puts the key in
 * param_delete_param. Only onFinish adds the boolean result.
 */
package com.lorvalin.yuwen.download;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvalin.down.DeleteManager;
import com.lorvalin.yuwen.utils.AppState;

public class DeleteBroadcastListener implements DeleteManager.DeleteListener {
    @Override
    public void onStart(String key) {
        Intent intent = new Intent("com.lorvalin.yuwen.action.broadcast_delete_waiting");
        intent.putExtra("param_delete_param", key);
        LocalBroadcastManager.getInstance(AppState.application).sendBroadcast(intent);
    }

    @Override
    public void onResume(String key) {
        Intent intent = new Intent("com.lorvalin.yuwen.action.broadcast_delete_start");
        intent.putExtra("param_delete_param", key);
        LocalBroadcastManager.getInstance(AppState.application).sendBroadcast(intent);
    }

    @Override
    public void onFinish(String key, boolean success) {
        Intent intent = new Intent("com.lorvalin.yuwen.action.broadcast_delete_finished");
        intent.putExtra("param_delete_param", key);
        intent.putExtra("param_delete_result", success);
        LocalBroadcastManager.getInstance(AppState.application).sendBroadcast(intent);
    }
}
