/*
 * Sets a window's display cutout mode only on systems that have that attribute, so callers need no
 * version check of their own.
 */
package com.lorvalin.yuwen.activity;

import android.os.Build;
import android.view.WindowManager;

public class DisplayCutoutUtil {

    /**
     * Sets the cutout mode on API 28 and above; older systems have no such attribute and keep
     * the attributes unchanged. The caller applies them with setAttributes.
     */
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams attributes, int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attributes.layoutInDisplayCutoutMode = mode;
        }
    }
}
