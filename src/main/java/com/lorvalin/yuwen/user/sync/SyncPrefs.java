/*
 * Static helpers over the private SharedPreferences file PREFS_NAME that remember the last book
 * id, an add-favorite flag and per-type sync times, plus small value mappings used in sync
 * reporting. Times are stored as System.currentTimeMillis values and read back as elapsed
 * milliseconds, with -1 meaning never stored. Writes use commit, so each one finishes before its
 * call returns.
 */
package com.lorvalin.yuwen.user.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

public class SyncPrefs {
    public static final String KEY_LAST_BOOK_ID = "last_book_id";
    public static final String KEY_LAST_INIT_SYNC = "last_post_sync_by_init";
    public static final String KEY_ADD_FAV_FLAG = "add_fav_flag";
    public static final String PREFS_NAME = "kkyuwen100_kksync";
    public static final NewsItem MY_NEWS_FOLDER = new NewsItem("my_news");
    /**
     * The folder types posted by every init and auto sync; the static block fills the list once
     * when the class loads.
     */
    public static final ArrayList<String> FOLDER_TYPES = new ArrayList<String>();
    public static final String EMPTY = "";
    public static final String UNKNOWN_TAG = "U";
    public static final String CLOUD_TAG = "C";
    public static final String LOCAL_TAG = "L";

    static {
        FOLDER_TYPES.add("dictation");
        FOLDER_TYPES.add("news");
    }
    /**
     * Returns 0 when no book id is stored.
     */
    public static int getLastBookId(Context context) {
        int value = 0;
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (preferences != null) {
            value = preferences.getInt(KEY_LAST_BOOK_ID, 0);
        }
        return value;
    }

    public static void saveLastBookId(Context context, int bookId) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putInt(KEY_LAST_BOOK_ID, bookId).commit();
        }
    }

    /**
     * Stored as the int 1 or 0; isAddFavFlagSet treats exactly 1 as set.
     */
    public static void setAddFavFlag(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putInt(KEY_ADD_FAV_FLAG, 1).commit();
        }
    }

    public static void clearAddFavFlag(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putInt(KEY_ADD_FAV_FLAG, 0).commit();
        }
    }

    public static boolean isAddFavFlagSet(Context context) {
        boolean set = false;
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (preferences != null) {
            set = (1 == preferences.getInt(KEY_ADD_FAV_FLAG, 0));
        }
        return set;
    }

    /**
     * These three return codes trigger the unsupported-format toast in SyncHelper.
     */
    public static boolean isFormatError(int ret) {
        return -558 == ret || -555 == ret || -556 == ret;
    }

    public static void saveInitSyncTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putLong(KEY_LAST_INIT_SYNC, System.currentTimeMillis()).commit();
        }
    }

    /**
     * Elapsed ms since the last init sync, e.g. saved at 1,000 and read at 5,000 gives 4,000; -1
     * when none is saved.
     */
    public static long getInitSyncInterval(Context context) {
        long lastInitSync = -1;
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (preferences != null) {
            lastInitSync = preferences.getLong(KEY_LAST_INIT_SYNC, -1);
            if (-1 != lastInitSync) {
                lastInitSync = System.currentTimeMillis() - lastInitSync;
            }
        }
        return lastInitSync;
    }

    /**
     * Maps 1 to "L", 2 to "C" and any other value to "U".
     */
    public static String getTypeTag(int loginType) {
        String tag = UNKNOWN_TAG;
        if (1 == loginType) {
            tag = LOCAL_TAG;
        } else if (2 == loginType) {
            tag = CLOUD_TAG;
        }
        return tag;
    }

    /**
     * Any other type, including "init", falls back to "init_interval"; the returned key names both
     * the stored timestamp and the reported event field.
     */
    public static String getIntervalKey(String syncType) {
        String key = "init_interval";
        if (TextUtils.equals("click_fav", syncType)) {
            key = "click_fav_interval";
        } else if (TextUtils.equals("click_news", syncType)) {
            key = "click_news_interval";
        } else if (TextUtils.equals("auto", syncType)) {
            key = "auto_interval";
        } else if (TextUtils.equals("login", syncType)) {
            key = "login_interval";
        }
        return key;
    }

    /**
     * Converts ms to whole minutes, truncating toward zero, then clamps the result to between -120
     * and 120, e.g. 5,400,000 ms gives "90" and 9,000,000 ms gives "120".
     */
    public static String formatInterval(long interval) {
        int value = (int)(interval / (1000 * 60));
        if (value >= 120) {
            value = 120;
        } else if (value <= -120) {
            value = -120;
        }
        return value + "";
    }

    /**
     * Works like getInitSyncInterval for any key; a stored value of exactly -1 reads the same as a
     * missing one.
     */
    public static long getSyncInterval(Context context, String key) {
        long value = -1;
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (preferences != null) {
            value = preferences.getLong(key, -1);
            if (-1 != value) {
                value = System.currentTimeMillis() - value;
            }
        }
        return value;
    }

    public static void saveSyncTime(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (preferences != null) {
            preferences.edit().putLong(key, System.currentTimeMillis()).commit();
        }
    }

    /**
     * Returns null instead of throwing when encoding fails.
     */
    public static String urlEncode(String url) {
        try {
            return URLEncoder.encode(url, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null instead of throwing when decoding fails, e.g. on a malformed percent sequence.
     */
    public static String urlDecode(String url) {
        try {
            return URLDecoder.decode(url, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
