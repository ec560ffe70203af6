/*
 * Styles the status bar for every activity below it. After creation, onPostCreate follows
 * isStatusBarImmersive: it either makes the bar translucent with light icons and lets the content
 * draw under it, or paints the bar white with dark icons. Icon colour is set by
 * setStatusBarDarkIcons. That method tries a MIUI window flag, then a Meizu layout field, then the
 * standard decor-view visibility flag, and applies every route that works.
 */
package com.lorvalin.yuwen.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import qiu.niorgai.StatusBarCompat;

public abstract class BaseThemeActivity extends BaseVolumeDialogActivity {



    /**
     * 设置是否为浅色状态栏
     *
     * @param activity 需要设置的activity
     */
    public static void setStatusBarLight(Activity activity, boolean bLight) {
        // Passes the opposite of bLight as the dark-icon flag, so true clears dark icons and false
        // sets them.
        if (bLight) {
            setStatusBarDarkIcons(activity, false);
        } else {
            setStatusBarDarkIcons(activity, true);
        }
    }



    /**
     * 设置状态栏图标是否为深色，依次尝试 MIUI、Flyme 和系统标志
     *
     * @param activity 需要设置的activity
     * @param bDark    是否使用深色图标
     */
    public static boolean setStatusBarDarkIcons(Activity activity, boolean bDark) {
        // miui
        try {
            Window window = activity.getWindow();
            Class windowClass = window.getClass();
            Class layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // These reflective lookups throw where the class, field or method does not exist, and
            // the empty catch moves on to the next route.
            int darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass);
            Method setExtraFlags = windowClass.getMethod("setExtraFlags", int.class, int.class);
            if (bDark) {
                // Both branches pass the same flag as the second argument; only the first argument
                // switches between the flag and 0.
                setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);
            } else {
                setExtraFlags.invoke(window, 0, darkModeFlag);
            }
        } catch (Exception e) {
        }
        // meizu
        try {
            Window window = activity.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            Field darkIconField = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlagsField = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkIconField.setAccessible(true);
            meizuFlagsField.setAccessible(true);
            int darkIcon = darkIconField.getInt(null);
            int meizuFlags = meizuFlagsField.getInt(attributes);
            // Sets or clears only the dark-icon bit and keeps the other bits; e.g. with darkIcon
            // 0x200 and meizuFlags 0x1, dark gives 0x201 and light gives 0x1, then setAttributes
            // applies the changed copy.
            meizuFlagsField.setInt(attributes, bDark ? darkIcon | meizuFlags : ~darkIcon & meizuFlags);
            window.setAttributes(attributes);
        } catch (Exception e) {
        }

        // android 6.0
        final int systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        // This step runs whether or not the vendor routes worked, and the method returns true in
        // every case; e.g. a visibility of 0 becomes 8192 for dark icons, and 8192 goes back to 0
        // for light ones.
        final int flag = 8192;
        int uiVisibility;
        if (bDark) {
            uiVisibility = systemUiVisibility | flag;
        } else {
            uiVisibility = systemUiVisibility & ~flag;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(uiVisibility);
        return true;
    }

    /**
     * 需要沉浸在状态栏的 override 重写此方法
     *
     * @return 默认不沉浸
     */
    protected boolean isStatusBarImmersive() {
        return false;
    }

    protected void enableDarkStatusBarIcons() {
        setStatusBarDarkIcons(this, true);
    }

    protected void disableDarkStatusBarIcons() {
        setStatusBarDarkIcons(this, false);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Immersive screens get light icons because the content now lies under a translucent bar,
        // and fitsSystemWindows is cleared so the layout is not padded below the bar.
        if (isStatusBarImmersive()) {
            StatusBarCompat.translucentStatusBar(this, true);
            disableDarkStatusBarIcons();
            setContentFitsSystemWindows(false);
        } else {
            // Non-immersive screens get a white bar, so the icons are switched to dark to stay
            // visible against it.
            StatusBarCompat.setStatusBarColor(this, Color.WHITE);
            enableDarkStatusBarIcons();
        }
    }

    private void setContentFitsSystemWindows(boolean b) {
        try {
            final ViewGroup content = findViewById(android.R.id.content);

            // Only the first child of the content frame is changed; a frame with no child is left
            // alone, and any exception is swallowed.
            if (content.getChildAt(0) != null) {
                content.getChildAt(0).setFitsSystemWindows(b);
            }
        } catch (Exception e) {
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            ste.getFileName();
            ste.getLineNumber();
            e.toString();
        }
    }
}
