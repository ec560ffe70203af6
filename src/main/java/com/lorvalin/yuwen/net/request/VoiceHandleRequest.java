/*
 * Volley request that parses the JSON reply from the given URL into a VoiceHandleRetResp with Gson
 * and keeps Volley's cache out of the way.
 */
package com.lorvalin.yuwen.net.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorvalin.yuwen.net.BasicRequest;
import com.lorvalin.yuwen.net.bean.VoiceHandleRetResp;

/**
 * VolleyHttp根据URL返回的数据解析成类
 */
public class VoiceHandleRequest extends BasicRequest<VoiceHandleRetResp> {

    public VoiceHandleRequest(String url, Response.Listener<VoiceHandleRetResp> listener,
                              Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        // With caching off, repeating the same URL always reaches the server rather than replaying
        // an old result.
        setShouldCache(false);
    }

    @Override
    protected VoiceHandleRetResp jsonBeanParser(String stringResponse) {
        // Invalid JSON raises JsonSyntaxException from Gson.
        return new Gson().fromJson(stringResponse, VoiceHandleRetResp.class);
    }

}
