/*
 * Volley request that maps the JSON reply from the given URL onto a VoicePlayResp with Gson.
 */
package com.lorvalin.yuwen.net.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorvalin.yuwen.net.BasicRequest;
import com.lorvalin.yuwen.net.bean.VoicePlayResp;

/***
 * 获取课文的音频文件
 */
public class VoicePlayRequest extends BasicRequest<VoicePlayResp> {

    public VoicePlayRequest(String url, Response.Listener<VoicePlayResp> listener,
                            Response.ErrorListener errorListener) {
        // Cache behaviour is left as the base request sets it.
        super(url, listener, errorListener);
    }

    @Override
    protected VoicePlayResp jsonBeanParser(String stringResponse) {
        // Fields absent from the reply stay at Java defaults in the VoicePlayResp.
        return new Gson().fromJson(stringResponse, VoicePlayResp.class);
    }
}
