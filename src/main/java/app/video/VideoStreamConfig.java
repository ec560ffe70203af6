/*
 * Maps stream definition codes to display labels and remembers the last chosen code in private
 * SharedPreferences. StreamPopup uses toLabel for its row text, while getLastStream and
 * saveLastStream share one file and key.
 */
package app.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class VideoStreamConfig {

    /**
     * Codes are compared ignoring case, so a value such as "hd" matches CODE_HD.
     */
    public static final String CODE_FD = "FD";//流畅
    public static final String CODE_LD = "LD";//清晰
    public static final String CODE_SD = "SD";//高清
    public static final String CODE_HD = "HD";//超清
    public static final String CODE_OD = "OD";//原画
    public static final String CODE_2K = "2K";
    public static final String CODE_4K = "4K";
    public static final String CODE_AUTO = "AUTO";

    public static final String LABEL_SMOOTH = "流畅";
    public static final String LABEL_CLEAR = "清晰";
    public static final String LABEL_HIGH_DEF = "高清";
    public static final String LABEL_SUPER = "超清";
    public static final String LABEL_ORIGINAL = "原画";
    public static final String LABEL_2K = "2K";
    public static final String LABEL_4K = "4K";
    public static final String LABEL_AUTO = "自动";


    private static final String PREFS_NAME = "video_stream_config_name";
    private static final String KEY_LAST_STREAM = "video_stream_last";


    /**
     * code must not be null, since equalsIgnoreCase is called on it. Codes are tried in order and
     * the first match wins. CODE_AUTO and any unknown code both fall through to LABEL_AUTO, so
     * "xyz" gives LABEL_AUTO and "sd" gives LABEL_HIGH_DEF.
     */
    public static String toLabel(String code) {


        if (code.equalsIgnoreCase(CODE_FD)) {
            return LABEL_SMOOTH;
        } else if (code.equalsIgnoreCase(CODE_LD)) {
            return LABEL_CLEAR;
        } else if (code.equalsIgnoreCase(CODE_SD)) {
            return LABEL_HIGH_DEF;
        } else if (code.equalsIgnoreCase(CODE_HD)) {
            return LABEL_SUPER;
        } else if (code.equalsIgnoreCase(CODE_OD)) {
            return LABEL_ORIGINAL;
        } else if (code.equalsIgnoreCase(CODE_2K)) {
            return LABEL_2K;
        }else if (code.equalsIgnoreCase(CODE_4K)) {
            return LABEL_4K;
        }

        return LABEL_AUTO;
    }

    public static String getLastStream(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        String prop = sp.getString(KEY_LAST_STREAM, CODE_FD);
        // A stored empty string also falls back to CODE_FD, so callers never get an empty code.
        if(!TextUtils.isEmpty(prop)){
            return prop;
        }
        return CODE_FD;
    }

    public static void saveLastStream(Context context,String code) {
        SharedPreferences sp = context.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The code is stored without any check, so any non-empty value comes back from
        // getLastStream unchanged.
        editor.putString(KEY_LAST_STREAM, code);
        editor.apply();
    }

}
