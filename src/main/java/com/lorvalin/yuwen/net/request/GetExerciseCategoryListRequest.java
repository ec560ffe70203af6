/*
 * Volley request that reads the JSON reply from the given URL into an ExerciseCategoryResp via
 * Gson, with caching turned off so figures are re-fetched.
 */
package com.lorvalin.yuwen.net.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorvalin.yuwen.net.BasicRequest;
import com.lorvalin.yuwen.net.bean.ExerciseCategoryResp;

/**
 * 获取做题分类统计
 */
public class GetExerciseCategoryListRequest extends BasicRequest<ExerciseCategoryResp> {


    public GetExerciseCategoryListRequest(String url, Response.Listener<ExerciseCategoryResp>  listener,Response.ErrorListener errorListener) {
        super(url,listener, errorListener);
        // Caching off keeps Volley from handing back an earlier reply for the same URL.
        setShouldCache(false);
    }


    @Override
    protected ExerciseCategoryResp jsonBeanParser(String stringResponse) {
        // Gson throws JsonSyntaxException when the reply is not valid JSON for this bean.
        return new Gson().fromJson(stringResponse, ExerciseCategoryResp.class);
    }
}
