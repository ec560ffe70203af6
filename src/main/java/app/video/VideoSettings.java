/*
 * Stores three on/off video preferences (auto play, background play, mobile network allowed) in
 * one private SharedPreferences file. Each getter opens the file and returns false when its key
 * was never written. Each setter writes one key with apply, which updates the in-memory values at
 * once and saves to disk in the background.
 */
package app.video;

import android.content.Context;
import android.content.SharedPreferences;

public class VideoSettings {

    /**
     * Changing the file name or any key string leaves previously stored values unreadable, so all
     * of them read as false.
     */
    private static final String PREFS_NAME = "video_config";
    private static final String KEY_MOBILE_ALLOW = "video_mobile_allow";
    private static final String KEY_BACKGROUND_PLAY = "video_background_name";
    private static final String KEY_AUTO_PLAY = "video_auto_play";


    public static boolean isAutoPlay(Context context) {
        return context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_AUTO_PLAY, false);
    }

    public static boolean isBackgroundPlay(Context context) {
        return context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_BACKGROUND_PLAY, false);
    }

    public static boolean isMobileAllowed(Context context) {
        return context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_MOBILE_ALLOW, false);
    }

    /**
     * A getter called right after this already sees the new value, because apply updates memory
     * before the disk write finishes.
     */
    public static void setAutoPlay(Context context, boolean isChecked) {
        SharedPreferences sp = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_AUTO_PLAY, isChecked);
        editor.apply();
    }

    public static void setBackgroundPlay(Context context, boolean isChecked) {
        SharedPreferences sp = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_BACKGROUND_PLAY, isChecked);
        editor.apply();
    }

    public static void setMobileAllowed(Context context, boolean isChecked) {
        SharedPreferences sp = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_MOBILE_ALLOW, isChecked);
        editor.apply();
    }
}
