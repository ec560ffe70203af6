/*
 * Volley request that parses the JSON reply from the given URL into a ReleaseRecordResp, the same
 * bean MyReleaseRequest yields.
 */
package com.lorvalin.yuwen.net.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorvalin.yuwen.net.BasicRequest;
import com.lorvalin.yuwen.net.bean.ReleaseRecordResp;

/***
 * 搜索朗读或背诵的录音记录请求
 */
public class RecordSearchRequest extends BasicRequest<ReleaseRecordResp> {

    public RecordSearchRequest(String url, Response.Listener<ReleaseRecordResp> listener,
                               Response.ErrorListener errorListener) {
        // Search terms travel in the URL, as no params map is given.
        super(url, listener, errorListener);
    }

    @Override
    protected ReleaseRecordResp jsonBeanParser(String stringResponse) {
        // Malformed JSON makes Gson throw JsonSyntaxException.
        return new Gson().fromJson(stringResponse, ReleaseRecordResp.class);
    }
}
