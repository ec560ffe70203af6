package com.lorvalin.yuwen.net.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorvalin.yuwen.net.BasicRequest;
import com.lorvalin.yuwen.net.bean.UserInfoDetailResp;

/**
 * 获取用户详细信息
 */
public class UserInfoDetailRequest extends BasicRequest<UserInfoDetailResp> {

    /**
     * Default caching applies; GetUserInfoDetailRequest returns the same UserInfoDetailResp.
     */
    public UserInfoDetailRequest(String url, Response.Listener<UserInfoDetailResp> listener,
                                 Response.ErrorListener errorListener) {
        super(url, listener, errorListener);

    }


    /**
     * Parses the reply into UserInfoDetailResp.
     */
    @Override
    protected UserInfoDetailResp jsonBeanParser(String stringResponse) {
        return new Gson().fromJson(stringResponse, UserInfoDetailResp.class);
    }

}
