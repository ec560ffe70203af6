/*
 * POST request that sends a map of form values to the given URL and reads the JSON answer back as
 * a generic BasicResp, with caching disabled.
 */
package com.lorvalin.yuwen.net.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorvalin.yuwen.net.BasicRequest;
import com.lorvalin.yuwen.net.bean.BasicResp;

import java.util.Map;

/**
 * VolleyHttp根据URL返回的数据解析成类
 */
public class CommonPostRequest extends BasicRequest<BasicResp> {

    public CommonPostRequest(String url, Map<String,String> params,Response.Listener<BasicResp> listener,
                                  Response.ErrorListener errorListener) {
        // The params map goes to the base constructor along with POST; how it is encoded into the
        // body is decided by BasicRequest.
        super(Request.Method.POST, url, params, listener, errorListener);
        setShouldCache(false);
    }

    @Override
    protected BasicResp jsonBeanParser(String stringResponse) {
        // Only the fields BasicResp declares are filled; extra JSON keys are ignored by Gson.
        return new Gson().fromJson(stringResponse, BasicResp.class);
    }
}
