package com.lorvalin.yuwen.net.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorvalin.yuwen.net.BasicRequest;
import com.lorvalin.yuwen.net.bean.UpdateUserInfoResp;

import java.util.Map;

/**
 * VolleyHttp根据URL返回的数据解析成类
 */
public class UpdateUserInfoRequest extends BasicRequest<UpdateUserInfoResp> {

    /**
     * Params are handed to BasicRequest with POST; caching stays at Volley's default.
     */
    public UpdateUserInfoRequest(String url,Map<String, String> params, Response.Listener<UpdateUserInfoResp> listener,
                           Response.ErrorListener errorListener) {
        super(Request.Method.POST,url,params, listener, errorListener);

    }

    /**
     * Parses the reply into UpdateUserInfoResp.
     */
    @Override
    protected UpdateUserInfoResp jsonBeanParser(String stringResponse) {
        return new Gson().fromJson(stringResponse, UpdateUserInfoResp.class);
    }
}
