/*
 * POST request that sends form values with fixed Referer and Cookie headers, parses the JSON reply
 * into a UserInfoDetailResp, and attaches the reply's Set-Cookie header to that bean. Unlike the
 * other requests here, it overrides parseNetworkResponse directly instead of supplying a
 * jsonBeanParser.
 */
package com.lorvalin.yuwen.net.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.lorvalin.yuwen.net.BasicRequestEx;
import com.lorvalin.yuwen.net.bean.UserInfoDetailResp;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 第三方登录
 */
public class ThirdPartyLoginRequest extends BasicRequestEx<UserInfoDetailResp> {

    public ThirdPartyLoginRequest(String url, Map<String, String> params, Response.Listener<UserInfoDetailResp> listener,
                                  Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, params, listener, errorListener);

    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new map is returned and super.getHeaders() is not consulted, so these two headers are
        // the only ones set by this override.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Referer", "service.example");
        headers.put("Cookie","UDBSESSIONID=SESSION_ID_PLACEHOLDER; domain=service.example; path=/;kkssid=SESSION_ID_PLACEHOLDER; domain=service.example; path=/");
        return headers;
    }

    @Override
    protected Response<UserInfoDetailResp> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The charset comes from the Content-Type header; Volley's parseCharset falls back to
            // ISO-8859-1 when none is given.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // If that charset name is unsupported, the body is decoded with the platform default
            // charset.
            parsed = new String(response.data);
        }

        UserInfoDetailResp stringResponse = new Gson().fromJson(parsed, UserInfoDetailResp.class);
        // The raw Set-Cookie value is copied onto the bean; it is null when the reply has no such
        // header.
        stringResponse.setCookie(response.headers.get("Set-Cookie"));
        // The cache entry is built from the reply's own cache headers.
        return Response.success(stringResponse, HttpHeaderParser.parseCacheHeaders(response));
    }


}
