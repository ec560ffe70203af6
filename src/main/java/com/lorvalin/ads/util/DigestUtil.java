/*
 * Small helpers for density-based dp-to-pixel conversion and a constant empty string.
 */
package com.lorvalin.ads.util;

import android.app.Activity;

public class DigestUtil {

    public static int dpToPx(Activity activity, int dp) {
        // Adding 0.5 rounds to nearest: 10 dp at density 2.75 is 27.5, plus 0.5, giving 28 px.
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String emptyString() {
        return "";
    }
}
