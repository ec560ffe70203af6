/*
 * Volley request whose JSON reply from the given URL is mapped onto BookImageResp by Gson, with
 * response caching switched off.
 */
package com.lorvalin.yuwen.net.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorvalin.yuwen.net.BasicRequest;
import com.lorvalin.yuwen.net.bean.BookImageResp;

/**
 * 获取书籍信息下图片
 */
public class BookImagesRequest extends BasicRequest<BookImageResp> {

    public BookImagesRequest(String url, Response.Listener<BookImageResp> listener,
                             Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        // Without this, Volley could answer a repeated URL from its cache and the image list would
        // go stale.
        setShouldCache(false);
    }


    @Override
    protected BookImageResp jsonBeanParser(String stringResponse) {
        return new Gson().fromJson(stringResponse, BookImageResp.class);
    }
}
