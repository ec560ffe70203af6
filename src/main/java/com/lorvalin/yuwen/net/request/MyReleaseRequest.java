/*
 * Volley request that parses the JSON reply from the given URL into a ReleaseRecordResp;
 * RecordSearchRequest yields the same bean type.
 */
package com.lorvalin.yuwen.net.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorvalin.yuwen.net.BasicRequest;
import com.lorvalin.yuwen.net.bean.ReleaseRecordResp;

/***
 * 个人发布朗读或背诵的录音记录请求
 */
public class MyReleaseRequest extends BasicRequest<ReleaseRecordResp> {

    public MyReleaseRequest(String url, Response.Listener<ReleaseRecordResp> listener,
                            Response.ErrorListener errorListener) {
        // No params map or cache change, so paging or filters must be in the URL.
        super(url, listener, errorListener);
    }

    @Override
    protected ReleaseRecordResp jsonBeanParser(String stringResponse) {
        // Missing JSON fields stay at Java defaults in the bean.
        return new Gson().fromJson(stringResponse, ReleaseRecordResp.class);
    }
}
