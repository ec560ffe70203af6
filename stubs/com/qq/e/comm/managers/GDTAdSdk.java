// Stand-in for the GDT ad SDK's GDTAdSdk (not served): start reports failure, no ad service runs.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    private static String appId;

    public static void initWithoutStart(Context context, String id) {
        appId = id;
    }

    public static void start(OnStartListener listener) {
        // Unlike the real SDK, onStartSuccess is never called here, and a null listener is
        // silently skipped.
        if (listener != null) {
            listener.onStartFailed(new IllegalStateException("GDT ad SDK stand-in, app id " + appId + ": no ad service"));
        }
    }
}
