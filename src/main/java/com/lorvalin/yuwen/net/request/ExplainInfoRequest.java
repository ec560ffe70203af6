/*
 * Volley request that turns the JSON reply from the given URL into an ExplainInfoResp using Gson.
 */
package com.lorvalin.yuwen.net.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorvalin.yuwen.net.BasicRequest;
import com.lorvalin.yuwen.net.bean.ExplainInfoResp;

/**
 * 获取说明信息
 */
public class ExplainInfoRequest extends BasicRequest<ExplainInfoResp> {


    public ExplainInfoRequest(String url, Response.Listener<ExplainInfoResp> listener,
                              Response.ErrorListener errorListener) {
        // Caching is not touched here, so the base request's setting applies.
        super(url, listener, errorListener);
    }

    @Override
    protected ExplainInfoResp jsonBeanParser(String stringResponse) {
        // Malformed or mismatched JSON makes Gson throw JsonSyntaxException, which is unchecked.
        return new Gson().fromJson(stringResponse, ExplainInfoResp.class);
    }
}
