/*
 * Asks the launcher to remove home-screen shortcuts, sending one broadcast for each package and
 * activity pair in a fixed map.
 */
package com.lorvalin.yuwen.utils;

import android.content.Context;
import android.content.Intent;

import com.lorvalin.yuwen.R;

import java.util.HashMap;

public class ShortcutHelper {
    /**
     * Maps a package name to the class name of the activity its shortcut launches; the map is
     * filled once in the static block.
     */
    private static final HashMap<String, String> shortcutMap = new HashMap<String, String>();

    static {
        shortcutMap.put("com.kk.dict.studys", "com.kk.dict.activity.ShortCutActivity");
    }

    /**
     * Rebuilds each shortcut's launch intent and sends it with this app's name in the
     * uninstall-shortcut broadcast. These two values identify which shortcut to remove.
     */
    public static void removeShortcuts(Context context) {
        for (String pkgName : shortcutMap.keySet()) {
            Intent shotcutIntent = new Intent(Intent.ACTION_MAIN);
            shotcutIntent.setClassName(pkgName, shortcutMap.get(pkgName));
            shotcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            Intent intent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shotcutIntent);
            context.sendBroadcast(intent);
        }
    }
}
