/*
 * Volley request that parses the JSON reply from the given URL into a PlazaRecordResp;
 * ReadHotAudioRequest uses the same bean.
 */
package com.lorvalin.yuwen.net.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorvalin.yuwen.net.BasicRequest;
import com.lorvalin.yuwen.net.bean.PlazaRecordResp;

/***
 * 学习交流广场里朗读或背诵的录音记录请求
 */
public class PlazaRequest extends BasicRequest<PlazaRecordResp> {

    public PlazaRequest(String url, Response.Listener<PlazaRecordResp> listener,
                        Response.ErrorListener errorListener) {
        // Caching is left on whatever the base request sets, unlike ReadHotAudioRequest.
        super(url, listener, errorListener);
    }

    @Override
    protected PlazaRecordResp jsonBeanParser(String stringResponse) {
        // Fields missing from the JSON stay at Java defaults.
        return new Gson().fromJson(stringResponse, PlazaRecordResp.class);
    }
}
