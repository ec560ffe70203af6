/*
 * Keeps small UI state in private SharedPreferences files. One is a flag that records whether the
 * exercise guide has been shown. The others hold a saved text position for two kinds, info and
 * record, each in its own file under its own key. Positions are stored as a "page,line" string and
 * handed back unparsed, so callers split it themselves. Writes use apply, which changes memory at
 * once and saves to disk in the background.
 */
package com.lorvalin.yuwen.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsConfig {
    private static final String PREF_FILE_CONFIG                = "preference_config";
    private static final String KEY_GUIDE_EXERCISE              = "guide_exercise_name";
    private static final String PREF_FILE_KEWEN_INFO            = "preference_config_kewen_info";
    private static final String KEY_KEWEN_INFO                  = "kewen_info_name";
    private static final String PREF_FILE_KEWEN_RECORD          = "preference_config_kewen_record";
    private static final String KEY_KEWEN_RECORD                = "kewen_record_name";

    public static final int TYPE_INFO       = 0;
    public static final int TYPE_RECORD     = 1;

    /**
     * Returns null for any type other than TYPE_INFO or TYPE_RECORD and for a position never
     * saved. After saveKewenPosition(ctx, 3, 12, TYPE_RECORD), getKewenName(ctx, TYPE_RECORD)
     * returns "3,12".
     */
    public static String getKewenName(Context context, int type) {
        String kewenName = null;
        SharedPreferences kewenPrefs = null;
        if(type == TYPE_INFO) {
            kewenPrefs = context.getSharedPreferences(PREF_FILE_KEWEN_INFO, Context.MODE_PRIVATE);
        } else if(type == TYPE_RECORD) {
            kewenPrefs = context.getSharedPreferences(PREF_FILE_KEWEN_RECORD, Context.MODE_PRIVATE);
        }
        if(kewenPrefs != null) {
            if(type == TYPE_INFO) {
                kewenName = kewenPrefs.getString(KEY_KEWEN_INFO, null);
            } else {
                kewenName = kewenPrefs.getString(KEY_KEWEN_RECORD, null);
            }
        }
        return kewenName;
    }
    
    public static boolean isGuideExerciseShown(Context context) {
        SharedPreferences config_prefs = context.getSharedPreferences(PREF_FILE_CONFIG, Context.MODE_PRIVATE);
        // Returns false until setGuideExerciseShown has stored a value.
        return config_prefs.getBoolean(KEY_GUIDE_EXERCISE, false);
    }

    public static void setGuideExerciseShown(Context context, boolean isShown) {
        SharedPreferences config_prefs = context.getSharedPreferences(PREF_FILE_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config_prefs.edit();
        editor.putBoolean(KEY_GUIDE_EXERCISE, isShown);
        editor.apply();
    }

    /**
     * Overwrites any earlier position of the same type; an unknown type writes nothing.
     */
    public static void saveKewenPosition(Context context, int newPositionPage, int newPositionLine, int type) {
        SharedPreferences kewenPrefs = null;
        if(type == TYPE_INFO) {
            kewenPrefs = context.getSharedPreferences(PREF_FILE_KEWEN_INFO, Context.MODE_PRIVATE);
        } else if(type == TYPE_RECORD) {
            kewenPrefs = context.getSharedPreferences(PREF_FILE_KEWEN_RECORD, Context.MODE_PRIVATE);
        }
        if(kewenPrefs != null) {
            SharedPreferences.Editor editor = kewenPrefs.edit();
            if(type == TYPE_INFO) {
                editor.putString(KEY_KEWEN_INFO, newPositionPage + "," + newPositionLine);
            } else {
                editor.putString(KEY_KEWEN_RECORD, newPositionPage + "," + newPositionLine);
            }
            editor.apply();
        }
    }
}
