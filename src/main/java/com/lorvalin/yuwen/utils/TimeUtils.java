/*
 * Converts a millisecond count into whole days or an HH:MM:SS string.
 */
package com.lorvalin.yuwen.utils;

import java.util.Formatter;
import java.util.Locale;

public class TimeUtils {
    private static StringBuilder builder = new StringBuilder();
    private static Formatter formatter = new Formatter(builder, Locale.getDefault());

    public static int getDays(long msec) {
        int day = 0;
        // Integer division truncates: 129,600,000 ms (a day and a half) gives 1.
        if (msec > 24 * 3600 * 1000L)
            day = (int) (msec / (24 * 60 * 60 * 1000L));

        return day;
    }

    public static String formatDuration(long msec) {
        int totalSeconds = (int) (msec / 1000L);
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        // The formatter appends to the shared builder, so it is cleared first. Hours do not wrap:
        // 90,000,000 ms gives "25:00:00", and 3,725,000 ms gives "01:02:05".
        builder.setLength(0);
        return formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
    }
}
