/*
 * GET request to the given URL whose JSON reply is parsed by Gson into a BasicResp.
 */
package com.lorvalin.yuwen.net.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorvalin.yuwen.net.BasicRequest;
import com.lorvalin.yuwen.net.bean.BasicResp;

public class LogoutRequest extends BasicRequest<BasicResp> {

    public LogoutRequest(String url, Response.Listener<BasicResp> listener,
                         Response.ErrorListener errorListener) {
        // Uses the method-taking base constructor with GET set explicitly.
        super(Method.GET, url, listener, errorListener);
    }


    @Override
    protected BasicResp jsonBeanParser(String stringResponse) {
        // Invalid JSON makes Gson throw JsonSyntaxException.
        return new Gson().fromJson(stringResponse, BasicResp.class);
    }
}
