/*
 * POST request that sends a map of form values to the given URL and reads the JSON reply back as a
 * PhoneResp with Gson.
 */
package com.lorvalin.yuwen.net.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorvalin.yuwen.net.BasicRequest;
import com.lorvalin.yuwen.net.bean.PhoneResp;

import java.util.Map;

/**
 * 手机号码查询
 */
public class PhoneRequest extends BasicRequest<PhoneResp> {

    public PhoneRequest(String url, Map<String, String> params, Response.Listener<PhoneResp> listener,
                        Response.ErrorListener errorListener) {
        // The params map is handed to the base class together with POST, which builds the request
        // body from it.
        super(Request.Method.POST, url, params, listener, errorListener);
    }

    @Override
    protected PhoneResp jsonBeanParser(String stringResponse) {
        // Bad JSON raises JsonSyntaxException from Gson.
        return new Gson().fromJson(stringResponse, PhoneResp.class);
    }
}
