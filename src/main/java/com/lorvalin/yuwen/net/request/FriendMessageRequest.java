/*
 * Volley request whose JSON reply from the given URL becomes a FriendMessageResp through Gson.
 */
package com.lorvalin.yuwen.net.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorvalin.yuwen.net.BasicRequest;
import com.lorvalin.yuwen.net.bean.FriendMessageResp;

/**
 * 好友消息数据
 */
public class FriendMessageRequest extends BasicRequest<FriendMessageResp> {

    public FriendMessageRequest(String url, Response.Listener<FriendMessageResp> listener,
                                Response.ErrorListener errorListener) {
        // Query values must already be part of the URL, since no params map is passed on.
        super(url, listener, errorListener);

    }

    @Override
    protected FriendMessageResp jsonBeanParser(String stringResponse) {
        // A fresh Gson instance is created on each parse; bad JSON surfaces as
        // JsonSyntaxException.
        return new Gson().fromJson(stringResponse, FriendMessageResp.class);
    }
}
