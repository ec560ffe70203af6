/*
 * Volley request that parses the JSON reply from the given URL into the same PlazaRecordResp type
 * as PlazaRequest, but with caching turned off.
 */
package com.lorvalin.yuwen.net.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorvalin.yuwen.net.BasicRequest;
import com.lorvalin.yuwen.net.bean.PlazaRecordResp;

/***
 * 学习或背诵的录音记录请求
 */
public class ReadHotAudioRequest extends BasicRequest<PlazaRecordResp> {

    public ReadHotAudioRequest(String url, Response.Listener<PlazaRecordResp> listener,
                               Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        // Unlike PlazaRequest, this disables Volley's cache so every call reaches the server.
        setShouldCache(false);
    }

    @Override
    protected PlazaRecordResp jsonBeanParser(String stringResponse) {
        // Gson throws JsonSyntaxException on invalid JSON.
        return new Gson().fromJson(stringResponse, PlazaRecordResp.class);
    }
}
