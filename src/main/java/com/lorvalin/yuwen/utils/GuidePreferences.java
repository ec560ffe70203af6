/*
 * Reads and writes a fixed set of boolean flags and one long value in the app-private
 * SharedPreferences file "guide_config", with one getter and one setter per key. Each getter looks
 * the file up through the passed Context and returns the stored value or a default: false for most
 * flags, true for the personal ad setting and 0 for the nickname change time. Each setter opens an
 * editor, puts one value and calls apply. The new value is visible to later reads in the process
 * at once, while the disk write happens in the background. Nothing is cached here, and all keys
 * share the one file.
 */
package com.lorvalin.yuwen.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class GuidePreferences {

    /**
     * The constant's text is the key actually stored, so changing a string here makes values
     * already saved under the old key unreachable.
     */
    private static final String BASE_MODE_KEY = "user_base_mode_name";
    private static final String CHANGE_NICKNAME_KEY = "change_nickname_time";
    private static final String EXAM_PAPER_GUIDE_KEY = "guild_show_exam_paper_new_function";
    /**
     * Every getter and setter uses this single file; MODE_PRIVATE limits access to this app.
     */
    private static final String GUIDE_PREFS_NAME = "guide_config";
    private static final String IS_RECORD_DIALOG_NEVER_SHOW = "is_record_dialog_never_show";
    private static final String PERSONAL_AD_KEY = "setting_personal_ad";
    private static final String PLAY_FLOAT_GUIDE_KEY = "guild_show_allow_play_float";
    private static final String PRIVACY_GUIDE_KEY = "user_privacy_guide_name";
    private static final String VIP_EXPIRE_PROMPT_KEY = "vip_expire_last_prompt";
    private static final String VIP_MEMBER_END_PROMPT_KEY = "vip_privilege_member_end_prompt";

    public static boolean getBaseMode(Context context) {
        boolean value = context.getSharedPreferences(GUIDE_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(BASE_MODE_KEY, false);
        return value;
    }

    public static boolean getExamPaperGuide(Context context) {
        boolean value = context.getSharedPreferences(GUIDE_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(EXAM_PAPER_GUIDE_KEY, false);
        return value;
    }

    public static boolean getPrivacyGuide(Context context) {
        boolean value = context.getSharedPreferences(GUIDE_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(PRIVACY_GUIDE_KEY, false);
        return value;
    }

    /**
     * Returns 0L until setNicknameChangeTime has stored a value.
     */
    public static long getNicknameChangeTime(Context context) {
        long value = context.getSharedPreferences(GUIDE_PREFS_NAME, Context.MODE_PRIVATE).getLong(CHANGE_NICKNAME_KEY, 0L);
        return value;
    }

    public static boolean getRecordDialogNeverShow(Context context) {
        boolean value = context.getSharedPreferences(GUIDE_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(IS_RECORD_DIALOG_NEVER_SHOW, false);
        return value;
    }

    /**
     * Unlike the other flags, this one defaults to true, so it reads as on until
     * setPersonalAd(context, false) has been saved.
     */
    public static boolean getPersonalAd(Context context) {
        boolean value = context.getSharedPreferences(GUIDE_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(PERSONAL_AD_KEY, true);
        return value;
    }

    public static boolean getPlayFloatGuide(Context context) {
        boolean value = context.getSharedPreferences(GUIDE_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(PLAY_FLOAT_GUIDE_KEY, false);
        return value;
    }

    public static boolean getVipMemberEndPrompt(Context context) {
        boolean value = context.getSharedPreferences(GUIDE_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(VIP_MEMBER_END_PROMPT_KEY, false);
        return value;
    }

    public static boolean getVipExpirePrompt(Context context) {
        boolean value = context.getSharedPreferences(GUIDE_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(VIP_EXPIRE_PROMPT_KEY, false);
        return value;
    }

    /**
     * apply updates the in-memory copy immediately and writes to disk asynchronously, without
     * reporting whether the write succeeded.
     */
    public static void setBaseMode(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(GUIDE_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(BASE_MODE_KEY, value);
        editor.apply();
    }

    public static void setExamPaperGuide(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(GUIDE_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(EXAM_PAPER_GUIDE_KEY, value);
        editor.apply();
    }

    public static void setPrivacyGuide(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(GUIDE_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(PRIVACY_GUIDE_KEY, value);
        editor.apply();
    }

    /**
     * Stores the long exactly as passed; getNicknameChangeTime returns it in whatever unit the
     * caller used.
     */
    public static void setNicknameChangeTime(Context context, long time) {
        SharedPreferences.Editor editor = context.getSharedPreferences(GUIDE_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(CHANGE_NICKNAME_KEY, time);
        editor.apply();
    }

    public static void setRecordDialogNeverShow(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(GUIDE_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_RECORD_DIALOG_NEVER_SHOW, value);
        editor.apply();
    }

    public static void setPersonalAd(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(GUIDE_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(PERSONAL_AD_KEY, value);
        editor.apply();
    }

    public static void setPlayFloatGuide(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(GUIDE_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(PLAY_FLOAT_GUIDE_KEY, value);
        editor.apply();
    }

    public static void setVipMemberEndPrompt(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(GUIDE_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(VIP_MEMBER_END_PROMPT_KEY, value);
        editor.apply();
    }

    public static void setVipExpirePrompt(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(GUIDE_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(VIP_EXPIRE_PROMPT_KEY, value);
        editor.apply();
    }
}
