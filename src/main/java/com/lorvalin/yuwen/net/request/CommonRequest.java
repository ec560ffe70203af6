/*
 * Request for the given URL that reads the JSON reply as a generic BasicResp via Gson, with Volley
 * caching disabled.
 */
package com.lorvalin.yuwen.net.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorvalin.yuwen.net.BasicRequest;
import com.lorvalin.yuwen.net.bean.BasicResp;

/**
 * VolleyHttp根据URL返回的数据解析成类
 */
public class CommonRequest extends BasicRequest<BasicResp> {

    public CommonRequest(String url, Response.Listener<BasicResp> listener,
                               Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        // Turned off so each call reaches the server instead of reusing a cached reply for the
        // same URL.
        setShouldCache(false);
    }

    @Override
    protected BasicResp jsonBeanParser(String stringResponse) {
        return new Gson().fromJson(stringResponse, BasicResp.class);
    }
}
