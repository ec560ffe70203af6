/*
 * Volley request that maps the JSON reply from the given URL onto FriendRelationResp with Gson.
 */
package com.lorvalin.yuwen.net.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorvalin.yuwen.net.BasicRequest;
import com.lorvalin.yuwen.net.bean.FriendRelationResp;

/**
 * 用户朋友关系列表数据
 */
public class FriendRelationRequest extends BasicRequest<FriendRelationResp> {

    public FriendRelationRequest(String url, Response.Listener<FriendRelationResp> listener,
                                 Response.ErrorListener errorListener) {
        // Only URL and listeners reach the base class; there is no body or method override here.
        super(url, listener, errorListener);

    }

    @Override
    protected FriendRelationResp jsonBeanParser(String stringResponse) {
        // Fields absent from the JSON stay at their Java defaults in the returned
        // FriendRelationResp.
        return new Gson().fromJson(stringResponse, FriendRelationResp.class);
    }
}
