/*
 * Remembers which notice ids were prompted in the private preferences file app_notice, with one
 * boolean key per id, such as notice_prompted_42 for id 42.
 */
package com.kk.dict.member;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.kk.dict.member.bean.AppNoticeBean;

/**
 * Each notice is prompted once: the ids already prompted are kept in preferences.
 */
public class AppNoticeManager {
    private static final String PREFS_NAME = "app_notice";
    private static final String KEY_PREFIX = "notice_prompted_";

    private final SharedPreferences prefs;

    public AppNoticeManager(Activity activity) {
        prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * True the first time a notice is asked about; it then counts as prompted.
     */
    public boolean isNoticeShouldPrompt(AppNoticeBean notice) {
        String key = KEY_PREFIX + notice.getId();
        if (prefs.getBoolean(key, false)) {
            return false;
        }
        // The flag is written before any dialog appears, so a repeated call for the same id
        // returns false even if the first prompt was never shown.
        prefs.edit().putBoolean(key, true).apply();
        return true;
    }
}
