/*
 * Turns the window's keep-screen-on flag on and off. It can do this directly, or for a set time
 * through a Handler that posts one delayed message to clear the flag. The handler field holds the
 * timer from the latest keepScreenOnFor call, and cancelTimer removes that timer.
 */
package com.lorvalin.yuwen.utils;

import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

public class ScreenKeepAwake {

    private static final int MSG_CLEAR_FLAG = 1;
    private Window window;
    private KeepScreenHandler handler;

    public ScreenKeepAwake(Window window) {
        this.window = window;
    }

    /**
     * 允许屏幕息灭。
     */
    public void allowScreenOff() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (handler != null) {
            handler = null;
        }
    }

    /**
     * 取消延迟息灭屏幕操作。
     */
    public void cancelTimer(){
        if(handler != null){
            // Removing the pending message is what stops the delayed clear; setting the field to
            // null alone would not.
            handler.removeMessages(MSG_CLEAR_FLAG);
            handler = null;
        }
    }

    /**
     * 让屏幕常亮。
     */
    public void keepScreenOn() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 让屏幕常亮 {@code delayMillis}毫秒，之后允许屏幕息灭。
     *
     * @param delayMillis 常亮时长（毫秒）
     */
    public void keepScreenOnFor(long delayMillis) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one. Each call replaces the field, and a message still pending on an
        // earlier handler is not removed, so it clears the flag when it comes due.
        handler = new KeepScreenHandler();
        handler.sendEmptyMessageDelayed(MSG_CLEAR_FLAG, delayMillis);
    }

    private class KeepScreenHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CLEAR_FLAG: {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                break;
            }
        }
    }
}
