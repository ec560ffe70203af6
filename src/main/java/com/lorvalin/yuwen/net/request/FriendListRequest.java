/*
 * Volley request that parses the JSON reply from the given URL into a FriendListResp with Gson.
 */
package com.lorvalin.yuwen.net.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorvalin.yuwen.net.BasicRequest;
import com.lorvalin.yuwen.net.bean.FriendListResp;

/**
 * 好友列表数据
 */
public class FriendListRequest extends BasicRequest<FriendListResp> {

    public FriendListRequest(String url, Response.Listener<FriendListResp> listener,
                             Response.ErrorListener errorListener) {
        // No cache setting is changed, so the base request decides whether replies are stored.
        super(url, listener, errorListener);

    }

    @Override
    protected FriendListResp jsonBeanParser(String stringResponse) {
        // Gson matches JSON keys to FriendListResp fields by name; keys without a matching field
        // are skipped.
        return new Gson().fromJson(stringResponse, FriendListResp.class);
    }
}
