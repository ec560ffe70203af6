/*
 * Sends a play-count hit for one recording as a signed GET through the shared Volley queue. The
 * URL carries the user id, recording id, a seconds timestamp and an MD5 token over those values
 * plus a fixed suffix. The response is ignored and only failures are reported; reportHotAudio is
 * an alias.
 */
package com.lorvalin.yuwen.report;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvalin.yuwen.net.VolleyQueue;
import com.lorvalin.yuwen.net.bean.VoicePlayResp;
import com.lorvalin.yuwen.net.request.VoicePlayRequest;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.StringUtil;

/**
 * 录音播放次数上报（api/play-audio/play.do，与 hotRelate 同一服务器）。
 */
public class ReportManager {
    private static final String PLAY_URL = "https://api.example/api/play-audio/play.do";

    public static void reportVoicePlay(Context context, String uid, String vid) {
        // Seconds, not milliseconds, and the same string is used both in the token and as the time
        // parameter, so the two always match.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // The token input is uid, vid and time concatenated in that order, followed by the fixed
        // suffix.
        String token = AppUtils.md5Hex((uid + vid + time + "YOUR_TOKEN_SALT").getBytes());
        String url = StringUtil.appendParam(PLAY_URL, "kkuid", uid);
        url = StringUtil.appendParam(url, "vid", vid);
        url = StringUtil.appendParam(url, "time", time);
        url = StringUtil.appendParam(url, "token", token);
        VoicePlayRequest request = new VoicePlayRequest(url, new Response.Listener<VoicePlayResp>() {
            @Override
            public void onResponse(VoicePlayResp response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorReporter.report("ReportManager.java", String.valueOf(error));
            }
        });
        // Caching is off, so each play reaches the network instead of being answered from Volley's
        // cache.
        request.setShouldCache(false);
        VolleyQueue.getRequestQueue().add(request);
    }

    public static void reportHotAudio(Context context, String uid, String vid) {
        reportVoicePlay(context, uid, vid);
    }
}
