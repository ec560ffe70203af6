/*
 * Static helpers that forward named analytics events to MobclickAgent.onEvent, each building a
 * fresh string map from up to three key/value pairs; the calls share no state.
 */
package com.lorvalin.down;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class StatisticsReporter {
    public static void reportEvent(Context ctx, String eid) {
        // Sends the event id alone, with no parameter map.
        MobclickAgent.onEvent(ctx, eid);
    }

    public static void reportEventWithParam(Context ctx, String eid, String key, String value) {
        Map<String, String> param = new HashMap<>();
        param.put(key, value);
        MobclickAgent.onEvent(ctx, eid, param);
    }

    public static void reportEventWithTwoParams(Context ctx, String eid, String key1, String value1, String key2, String value2) {
        Map<String, String> param = new HashMap<>();
        param.put(key1, value1);
        // If key2 equals key1, the HashMap keeps only value2, so the event carries one parameter.
        param.put(key2, value2);
        MobclickAgent.onEvent(ctx, eid, param);
    }

    public static void reportEventWithThreeParams(Context ctx, String eid, String key1, String value1, String key2, String value2
            , String key3, String value3) {
        Map<String, String> param = new HashMap<>();
        param.put(key1, value1);
        param.put(key2, value2);
        param.put(key3, value3);
        MobclickAgent.onEvent(ctx, eid, param);
    }

    public static void reportErrorEvent(Context ctx, String location, String errorMsg, String eid, String key) {
        // Joins the location, a fixed tag and the message, e.g. location "Login" and message
        // "timeout" give "Login 1.0.0(R1): timeout".
        String errorString = location+" 1.0.0(R1): "+errorMsg;
        Map<String, String> param = new HashMap<>();
        param.put(key, errorString);
        MobclickAgent.onEvent(ctx, eid, param);
    }
}
