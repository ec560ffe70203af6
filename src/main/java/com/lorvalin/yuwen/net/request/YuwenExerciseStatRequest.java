/*
 * Volley request that turns the response body into a BasicResp with Gson and turns off response
 * caching.
 */
package com.lorvalin.yuwen.net.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorvalin.yuwen.net.BasicRequest;
import com.lorvalin.yuwen.net.bean.BasicResp;

public class YuwenExerciseStatRequest extends BasicRequest<BasicResp> {
    public YuwenExerciseStatRequest(String url, Response.Listener<BasicResp> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        setShouldCache(false);
    }

    @Override
    protected BasicResp jsonBeanParser(String resp) {
        // A new Gson is built on every parse; malformed JSON makes fromJson throw.
        Gson gson = new Gson();
        return gson.fromJson(resp, BasicResp.class);
    }
}
