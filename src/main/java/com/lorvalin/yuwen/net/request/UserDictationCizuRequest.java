package com.lorvalin.yuwen.net.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorvalin.yuwen.net.BasicRequest;
import com.lorvalin.yuwen.net.bean.UserDictationCizuBean;

import java.util.Map;

/**
 * 听写词组信息
 */
public class UserDictationCizuRequest extends BasicRequest<UserDictationCizuBean> {


    /**
     * Params are handed to BasicRequest with POST; caching is off so results are never replayed.
     */
    public UserDictationCizuRequest(String url, Map<String, String> params, Response.Listener<UserDictationCizuBean> listener,
                                    Response.ErrorListener errorListener) {
        super(Method.POST, url, params, listener, errorListener);
        setShouldCache(false);
    }

    /**
     * Parses the reply into UserDictationCizuBean.
     */
    @Override
    protected UserDictationCizuBean jsonBeanParser(String stringResponse) {
        return new Gson().fromJson(stringResponse, UserDictationCizuBean.class);
    }
}
