/*
 * Volley request that turns the JSON reply from the given URL into a KewenInfoResp using Gson,
 * with the response cache disabled.
 */
package com.lorvalin.yuwen.net.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorvalin.yuwen.net.BasicRequest;
import com.lorvalin.yuwen.net.bean.KewenInfoResp;

/**
 * 课文列表数据
 */
public class KewenInfoRequest extends BasicRequest<KewenInfoResp> {

    public KewenInfoRequest(String url, Response.Listener<KewenInfoResp> listener,
                            Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        // Turning the cache off makes Volley fetch the list again on each send.
        setShouldCache(false);
    }


    @Override
    protected KewenInfoResp jsonBeanParser(String stringResponse) {
        // Unknown JSON keys are skipped; bad JSON raises JsonSyntaxException.
        return new Gson().fromJson(stringResponse, KewenInfoResp.class);
    }
}
