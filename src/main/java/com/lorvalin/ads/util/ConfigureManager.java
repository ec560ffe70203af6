/*
 * Asks the PackageManager whether the app's manifest declares ResultActivity.
 */
package com.lorvalin.ads.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.lorvalin.ads.ResultActivity;

/**
 * The ad module needs its ResultActivity declared in the app's manifest.
 */
public class ConfigureManager {

    public static boolean isConfigured(Context context) {
        try {
            // NameNotFoundException is thrown when the component is not declared; flags 0 asks for
            // no extra metadata.
            context.getPackageManager().getActivityInfo(new ComponentName(context, ResultActivity.class), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
