/*
 * Volley request that parses the JSON reply from the given URL into an ExerciseDetailResp with
 * Gson and never uses Volley's cache.
 */
package com.lorvalin.yuwen.net.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorvalin.yuwen.net.BasicRequest;
import com.lorvalin.yuwen.net.bean.ExerciseDetailResp;

/**
 * 获取某次出题的题目
 */
public class GetExerciseDetailListRequest extends BasicRequest<ExerciseDetailResp> {


    public GetExerciseDetailListRequest(String url, Response.Listener<ExerciseDetailResp>  listener,Response.ErrorListener errorListener) {
        super(url,listener, errorListener);
        // Disabled so asking twice for the same URL always hits the server.
        setShouldCache(false);
    }


    @Override
    protected ExerciseDetailResp jsonBeanParser(String stringResponse) {
        // Fields missing from the reply keep Java default values in the ExerciseDetailResp.
        return new Gson().fromJson(stringResponse, ExerciseDetailResp.class);
    }
}
