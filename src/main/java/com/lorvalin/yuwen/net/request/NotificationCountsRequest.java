/*
 * Volley request whose JSON reply from the given URL is parsed by Gson into a
 * NotificationCountsResp.
 */
package com.lorvalin.yuwen.net.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorvalin.yuwen.net.BasicRequest;
import com.lorvalin.yuwen.net.bean.NotificationCountsResp;

/**
 * 获取通知条数
 *
 */
public class NotificationCountsRequest extends BasicRequest<NotificationCountsResp> {

    public NotificationCountsRequest(String url, Response.Listener<NotificationCountsResp> listener, Response.ErrorListener errorListener) {
        // Caching is not disabled here, unlike several sibling requests, so the base setting
        // decides.
        super(url, listener, errorListener);
    }


    @Override
    protected NotificationCountsResp jsonBeanParser(String stringResponse) {
        // Count fields missing from the reply stay at their Java default in the bean.
        return new Gson().fromJson(stringResponse, NotificationCountsResp.class);
    }
}
