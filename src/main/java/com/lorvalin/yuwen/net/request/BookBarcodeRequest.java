/*
 * Volley request that sends to a caller-given URL and turns the JSON reply into a BookBarcodeResp
 * with Gson in jsonBeanParser.
 */
package com.lorvalin.yuwen.net.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorvalin.yuwen.net.BasicRequest;
import com.lorvalin.yuwen.net.bean.BookBarcodeResp;

/**
 * 根据书籍条码获取书籍信息
 */
public class BookBarcodeRequest extends BasicRequest<BookBarcodeResp> {

    public BookBarcodeRequest(String url, Response.Listener<BookBarcodeResp> listener,
                              Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        // Caching is turned off, so Volley fetches a fresh reply on every send instead of serving
        // a stored one.
        setShouldCache(false);
    }


    @Override
    protected BookBarcodeResp jsonBeanParser(String stringResponse) {
        return new Gson().fromJson(stringResponse, BookBarcodeResp.class);
    }
}
