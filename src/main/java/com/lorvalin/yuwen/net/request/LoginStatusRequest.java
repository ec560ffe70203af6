/*
 * Volley request that reads the JSON reply from the given URL as a BasicResp, with caching
 * switched off.
 */
package com.lorvalin.yuwen.net.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorvalin.yuwen.net.BasicRequest;
import com.lorvalin.yuwen.net.bean.BasicResp;

/**
 * 登录状态查询
 */
public class LoginStatusRequest extends BasicRequest<BasicResp> {

    public LoginStatusRequest(String url,Response.Listener<BasicResp> listener,Response.ErrorListener errorListener){
        super(url,listener,errorListener);
        // Disabled so a status check never gets an older cached reply back.
        setShouldCache(false);
    }

    @Override
    protected BasicResp jsonBeanParser(String stringResponse) {
        // Any reply fields BasicResp does not declare are dropped by Gson.
        return new Gson().fromJson(stringResponse,BasicResp.class);
    }
}
