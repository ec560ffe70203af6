/*
 * Volley request that maps the JSON reply from the given URL onto a MessageResp using Gson.
 */
package com.lorvalin.yuwen.net.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorvalin.yuwen.net.BasicRequest;
import com.lorvalin.yuwen.net.bean.MessageResp;

public class MessageRequest extends BasicRequest<MessageResp> {
    public MessageRequest(String url, Response.Listener<MessageResp> listener, Response.ErrorListener errorListener) {
        // Cache setting is left to the base request.
        super(url, listener, errorListener);
    }

    @Override
    protected MessageResp jsonBeanParser(String stringResponse) {
        // Gson throws JsonSyntaxException if the reply does not parse.
        return new Gson().fromJson(stringResponse, MessageResp.class);
    }
}
