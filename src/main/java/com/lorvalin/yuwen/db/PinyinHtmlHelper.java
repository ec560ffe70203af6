/*
 * Builds style headers for pinyin HTML and caches one per variant, keyed by the current text size
 * setting.
 */
package com.lorvalin.yuwen.db;

import android.content.Context;
import android.text.TextUtils;

import com.lorvalin.yuwen.db.detail.DetailDatabase;
import com.lorvalin.yuwen.provider.SettingTable;

public class PinyinHtmlHelper {

    private static final String PINYIN_CSS = "<style type=\"text/css\">" +
            "@font-face { " +
            "font-family: 'pinyin'; " +
            "src: url('file:///android_asset/font/pinyin.ttf'); } " +
            "body { font-family: 'pinyin'; }</style>";
    /**
     * Static caches with no locking; each HTML string is paired with the size it was built for.
     */
    private static String cachedHtmlB;
    private static String cachedHtmlA;
    private static int cachedSizeB;
    private static int cachedSizeA;

    public static String getPinyinHtmlA(Context context) {
        int size = SettingTable.getTextSize(context);
        // Rebuilds on first use or when the setting changes, say from 16 to 18; the empty check
        // covers a first call whose size equals the default 0.
        if (TextUtils.isEmpty(cachedHtmlA) || cachedSizeA != size) {
            cachedSizeA = size;
            // PINYIN_CSS comes last, so in the cascade its body rule overrides an
            // equal-specificity body font rule from DetailDatabase's CSS.
            cachedHtmlA = DetailDatabase.getInstance().getCss(size) + PINYIN_CSS;
        }
        return cachedHtmlA;
    }

    public static String getPinyinHtmlB(Context context) {
        int size = SettingTable.getTextSize(context);
        // Same cache rule as getPinyinHtmlA, but built on getZiCss.
        if (TextUtils.isEmpty(cachedHtmlB) || cachedSizeB != size) {
            cachedSizeB = size;
            cachedHtmlB = DetailDatabase.getInstance().getZiCss(size) + PINYIN_CSS;
        }
        return cachedHtmlB;
    }
}
