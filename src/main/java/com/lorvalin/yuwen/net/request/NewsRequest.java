/*
 * Volley request that turns the JSON reply from the given URL into a NewsResp via Gson.
 */
package com.lorvalin.yuwen.net.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorvalin.yuwen.net.BasicRequest;
import com.lorvalin.yuwen.net.bean.NewsResp;

/**
 * 新闻列表数据
 */
public class NewsRequest extends BasicRequest<NewsResp> {

    public NewsRequest(String url, Response.Listener<NewsResp> listener,
                       Response.ErrorListener errorListener) {
        // The base request's cache setting applies here.
        super(url, listener, errorListener);
    }


    @Override
    protected NewsResp jsonBeanParser(String stringResponse) {
        // Gson fills NewsResp by matching field names to JSON keys and skips keys it cannot match.
        return new Gson().fromJson(stringResponse, NewsResp.class);
    }
}
