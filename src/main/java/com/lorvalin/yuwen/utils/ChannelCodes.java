/*
 * Maps a free-form channel name to its numeric code by case-insensitive substring search, and
 * falls back to 999.
 */
package com.lorvalin.yuwen.utils;

import java.util.Locale;

/**
 * 渠道名转广点通 GlobalSetting.setChannel 的渠道号，未知渠道为 999（其他）。
 */
public class ChannelCodes {
    private static final String[] NAMES = {"baidu", "toutiao", "guangdiantong", "sogou", "oppo", "vivo",
            "huawei", "yingyongbao", "xiaomi", "jinli", "baidushoujizhushou", "meizu"};
    private static final int[] CODES = {1, 2, 3, 4, 6, 7, 8, 9, 10, 11, 12, 13};

    public static int getChannelCode(String channel) {
        if (channel != null) {
            String name = channel.toLowerCase(Locale.US);
            // Scans from the end so the later, longer names win. "baidushoujizhushou" also
            // contains "baidu", but index 10 matches first and gives 12 rather than 1.
            for (int i = NAMES.length - 1; i >= 0; i--) {
                if (name.contains(NAMES[i])) {
                    return CODES[i];
                }
            }
        }
        return 999;
    }
}
