/*
 * Decides from its id alone whether a third-party ad position is used.
 */
package com.lorvalin.ads.util;

import android.text.TextUtils;

public class AdUtils {

    /**
     * A third-party position is used only when it has an id.
     */
    public static boolean isEnabled(String posId) {
        return !TextUtils.isEmpty(posId);
    }
}
