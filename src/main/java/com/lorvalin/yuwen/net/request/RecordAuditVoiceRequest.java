/*
 * Volley request that maps the JSON reply from the given URL onto a RecordAuditVoiceResp, whose
 * fields the caller reads to decide whether recording may go ahead.
 */
package com.lorvalin.yuwen.net.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorvalin.yuwen.net.BasicRequest;
import com.lorvalin.yuwen.net.bean.RecordAuditVoiceResp;

/***
 *查询是否允许录制背诵录音
 */
public class RecordAuditVoiceRequest extends BasicRequest<RecordAuditVoiceResp> {


    public RecordAuditVoiceRequest(String url,
                                   Response.Listener<RecordAuditVoiceResp> listener,
                                   Response.ErrorListener errorListener) {
        // Only URL and listeners are passed on, with no body or cache override.
        super(url, listener, errorListener);

    }

    @Override
    protected RecordAuditVoiceResp jsonBeanParser(String stringResponse) {
        // Absent fields keep Java defaults in the bean.
        return new Gson().fromJson(stringResponse, RecordAuditVoiceResp.class);
    }
}
