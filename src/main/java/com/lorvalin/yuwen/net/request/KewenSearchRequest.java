/*
 * Volley request whose JSON reply from the given URL is parsed by Gson into a KewenSearchResp.
 */
package com.lorvalin.yuwen.net.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorvalin.yuwen.net.BasicRequest;
import com.lorvalin.yuwen.net.bean.KewenSearchResp;

/**
 * 课文查询
 */
public class KewenSearchRequest extends BasicRequest<KewenSearchResp> {


    public KewenSearchRequest(String url, Response.Listener<KewenSearchResp> listener,
                              Response.ErrorListener errorListener) {
        // Search terms have to be encoded in the URL, as no params map is given.
        super(url, listener, errorListener);
    }

    @Override
    protected KewenSearchResp jsonBeanParser(String stringResponse) {
        // Gson fills KewenSearchResp by matching field names to JSON keys.
        return new Gson().fromJson(stringResponse, KewenSearchResp.class);
    }
}
