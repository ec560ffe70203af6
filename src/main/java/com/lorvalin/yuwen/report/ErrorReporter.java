/*
 * Central point for analytics events and error reports. Every error is written to logcat, and
 * errors and events go on to StatisticsReporter only after init. preInit records the Application
 * without enabling upload, and init enables it; nothing ever resets the flag. The many public
 * names are aliases that funnel into four core paths: report, the four-argument reportError and
 * the two reportEvent overloads, so changing a core path changes every alias. The page hooks do
 * nothing, and getAdReporter adapts the ad library's callbacks onto the event path.
 */
package com.lorvalin.yuwen.report;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.lorvalin.ads.util.AdEventListener;
import com.lorvalin.down.StatisticsReporter;
import com.lorvalin.yuwen.utils.DeviceIdUtils;

/**
 * 统计与错误上报：错误写入日志，完成 init 后事件和错误交给友盟统计。
 */
public class ErrorReporter {
    private static final String TAG = "ErrorReporter";
    private static final String ERROR_EVENT = "error_report";
    private static final String ERROR_KEY = "error_report_key";

    /**
     * Set by preInit or init. The error paths also require it to be non-null, while the event
     * paths use the caller's context instead.
     */
    private static Application application;
    /**
     * Becomes true only in init and is never cleared; until then errors are only logged and events
     * are dropped.
     */
    private static boolean initialized;

    // 隐私同意前不上报
    public static void preInit(Application app) {
        application = app;
    }

    public static void init(Application app) {
        application = app;
        initialized = true;
    }

    public static void report(String where, String message) {
        // The log line is written before the gate, so errors reach logcat even before init or
        // consent.
        Log.e(TAG, where + ": " + message);
        if (initialized && application != null) {
            StatisticsReporter.reportErrorEvent(application, where, message, ERROR_EVENT, ERROR_KEY);
        }
    }

    public static void reportError(String where, String message) {
        report(where, message);
    }

    public static void log(String where, String message) {
        report(where, message);
    }

    public static void logError(String where, String message) {
        report(where, message);
    }

    public static void logException(String where, String message) {
        report(where, message);
    }

    public static void reportException(String where, String message) {
        report(where, message);
    }

    /**
     * Same as report, but the caller picks the event id and key instead of the default error pair.
     */
    public static void reportError(String where, String message, String eventId, String key) {
        Log.e(TAG, where + ": " + message);
        if (initialized && application != null) {
            StatisticsReporter.reportErrorEvent(application, where, message, eventId, key);
        }
    }

    public static void reportKeyedError(String where, String message, String eventId, String key) {
        reportError(where, message, eventId, key);
    }

    public static void reportEvent(Context context, String eventId) {
        // Blocked events are not logged at all, and a null context also drops them.
        if (initialized && context != null) {
            StatisticsReporter.reportEvent(context, eventId);
        }
    }

    public static void onEvent(Context context, String eventId) {
        reportEvent(context, eventId);
    }

    public static void report(Context context, String eventId) {
        reportEvent(context, eventId);
    }

    public static void recordEvent(Context context, String eventId) {
        reportEvent(context, eventId);
    }

    public static void track(Context context, String eventId) {
        reportEvent(context, eventId);
    }

    /**
     * Same gate as the one-argument form, with a single key and value attached to the event.
     */
    public static void reportEvent(Context context, String eventId, String key, String value) {
        if (initialized && context != null) {
            StatisticsReporter.reportEventWithParam(context, eventId, key, value);
        }
    }

    public static void onEventValue(Context context, String eventId, String key, String value) {
        reportEvent(context, eventId, key, value);
    }

    public static void reportEventAttr(Context context, String eventId, String key, String value) {
        reportEvent(context, eventId, key, value);
    }

    public static void reportEventWithParam(Context context, String eventId, String key, String value) {
        reportEvent(context, eventId, key, value);
    }

    public static void reportEventWithParams(Context context, String eventId, String key, String value) {
        reportEvent(context, eventId, key, value);
    }

    public static void reportLabeledEvent(Context context, String eventId, String key, String value) {
        reportEvent(context, eventId, key, value);
    }

    public static void report(Context context, String eventId, String key, String value) {
        reportEvent(context, eventId, key, value);
    }

    public static void reportEventWithKey(Context context, String eventId, String key, String value) {
        reportEvent(context, eventId, key, value);
    }

    public static void reportEventWithArg(Context context, String eventId, String key, String value) {
        reportEvent(context, eventId, key, value);
    }

    public static void reportEventValue(Context context, String eventId, String key, String value) {
        reportEvent(context, eventId, key, value);
    }

    public static void onEventWithParam(Context context, String eventId, String key, String value) {
        reportEvent(context, eventId, key, value);
    }

    /**
     * An Application is a Context, so this goes through the same gated event path.
     */
    public static void sendReport(Application app, String eventId, String key, String value) {
        reportEvent(app, eventId, key, value);
    }

    // 页面名由调用处交给 MobclickAgent.onPageStart/onPageEnd，这里不另记
    public static void reportPageStart(Activity activity) {
    }

    public static void reportPageEnd(Activity activity) {
    }

    public static void reportResume(Activity activity) {
        reportPageStart(activity);
    }

    public static void reportPause(Activity activity) {
        reportPageEnd(activity);
    }

    public static void onActivityResume(Activity activity) {
        reportPageStart(activity);
    }

    public static void onActivityPause(Activity activity) {
        reportPageEnd(activity);
    }

    public static String getClientId(Context context) {
        // A new DeviceIdUtils is made on each call, and its id is returned unchanged.
        return new DeviceIdUtils().getUuid(context);
    }

    public static AdEventListener getAdReporter(Activity activity) {
        // The listener sends ad events with two parameters to the four-argument event path and
        // errors to the one-argument path, using the context the ad library supplies.
        return new AdEventListener() {
            @Override
            public void onEvent(Context context, String event, String param1, String param2) {
                reportEventWithParams(context, event, param1, param2);
            }

            @Override
            public void onError(Context context, String output) {
                reportEvent(context, output);
            }
        };
    }
}
