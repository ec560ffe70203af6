/*
 * The callback the app implements to receive ad statistics events and error text.
 */
package com.lorvalin.ads.util;

import android.content.Context;

public interface AdEventListener {
    void onEvent(Context context, String event, String param1, String param2);

    void onError(Context context, String output);
}
