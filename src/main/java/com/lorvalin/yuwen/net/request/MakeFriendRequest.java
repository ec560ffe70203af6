/*
 * Volley request that parses the JSON reply from the given URL into a MakeFriendRetResp with Gson.
 */
package com.lorvalin.yuwen.net.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorvalin.yuwen.net.BasicRequest;
import com.lorvalin.yuwen.net.bean.MakeFriendRetResp;

/**
 * 求交朋友请求
 */
public class MakeFriendRequest extends BasicRequest<MakeFriendRetResp> {

    public MakeFriendRequest(String url, Response.Listener<MakeFriendRetResp> listener,
                             Response.ErrorListener errorListener) {
        // Any ids for the request must be in the URL, since no params map is passed.
        super(url, listener, errorListener);
    }

    @Override
    protected MakeFriendRetResp jsonBeanParser(String stringResponse) {
        // Fields absent from the reply stay at Java defaults in MakeFriendRetResp.
        return new Gson().fromJson(stringResponse, MakeFriendRetResp.class);
    }
}
