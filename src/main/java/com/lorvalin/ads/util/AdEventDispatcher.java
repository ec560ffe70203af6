/*
 * Keeps one process-wide listener in a static field. Setting another replaces it, and events are
 * dropped while the listener or the context is null.
 */
package com.lorvalin.ads.util;

import android.content.Context;

/**
 * Hands the ad module's statistics events to the app's listener.
 */
public class AdEventDispatcher {
    private static AdEventListener listener;

    public static void setListener(AdEventListener l) {
        listener = l;
    }

    public static void reportEvent(Context context, String event, String param1, String param2) {
        if (listener != null && context != null) {
            listener.onEvent(context, event, param1, param2);
        }
    }
}
