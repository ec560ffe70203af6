/*
 * Volley request that maps the JSON reply from the given URL onto a BookInfoResp through Gson.
 */
package com.lorvalin.yuwen.net.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorvalin.yuwen.net.BasicRequest;
import com.lorvalin.yuwen.net.bean.BookInfoResp;

/**
 * 获取完整的书籍信息
 */
public class BookInfoRequest extends BasicRequest<BookInfoResp> {

    public BookInfoRequest(String url, Response.Listener<BookInfoResp> listener,
                           Response.ErrorListener errorListener) {
        // No setShouldCache call here, so whatever caching the base request sets stays in force.
        super(url, listener, errorListener);
    }


    @Override
    protected BookInfoResp jsonBeanParser(String stringResponse) {
        // A new Gson is built per parse; JSON that does not fit the bean makes fromJson throw
        // JsonSyntaxException.
        return new Gson().fromJson(stringResponse, BookInfoResp.class);
    }
}
