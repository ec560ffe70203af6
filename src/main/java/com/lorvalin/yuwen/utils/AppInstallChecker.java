/*
 * Asks the package manager whether another app is installed, and reads its version code through
 * FileUtils.
 */
package com.lorvalin.yuwen.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lorvalin.sync.FileUtils;

public class AppInstallChecker {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra data; only the absence of the package, as
            // NameNotFoundException, matters here.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getVersionCode(Context context, String packageName) {
        return FileUtils.getVersionCode(context, packageName);
    }
}
