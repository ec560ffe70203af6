/*
 * Volley request that maps the JSON reply from the given URL onto a NoteInfoResp with Gson.
 */
package com.lorvalin.yuwen.net.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorvalin.yuwen.net.BasicRequest;
import com.lorvalin.yuwen.net.bean.NoteInfoResp;

/**
 * 笔记列表数据
 */
public class NoteInfoRequest extends BasicRequest<NoteInfoResp> {

    public NoteInfoRequest(String url, Response.Listener<NoteInfoResp> listener,
                           Response.ErrorListener errorListener) {
        // No body or cache change, so everything the server needs comes from the URL.
        super(url, listener, errorListener);
    }


    @Override
    protected NoteInfoResp jsonBeanParser(String stringResponse) {
        // Malformed JSON surfaces as an unchecked JsonSyntaxException.
        return new Gson().fromJson(stringResponse, NoteInfoResp.class);
    }
}
