/*
 * Base Volley request that adds the app's standard headers and parameters and turns the server's
 * reply into a typed result. Each constructor rewrites the URL through withAppParam before Volley
 * sees it, and execute queues the request on the shared VolleyQueue. On the network thread,
 * parseNetworkResponse inflates gzip, can Base64-decode and decrypt, and then decodes the text for
 * the subclass's jsonBeanParser. Volley then calls deliverResponse or deliverError, which hands
 * the result to one listener and then drops both listeners.
 */
package com.lorvalin.yuwen.net;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.CryptoUtils;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.GzipUtil;
import com.lorvalin.yuwen.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public abstract class BasicRequest<T> extends Request<T> {
    private final static String TAG = "BasicRequest";
    private Map<String, String> mParams;
    private Response.ErrorListener mErrorListener;
    private Response.Listener<T> mListener;

    /**
     * Subclass hook that turns the decoded body into T. Returning null, or throwing, makes the
     * request fail with a ParseError instead of calling the listener.
     */
    protected abstract T jsonBeanParser(String json);

    public BasicRequest(int method, String url, Map<String, String> params,
                        Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // Volley only ever sees the rewritten URL. withAppParam runs again just for the debug log
        // and gives the same result.
        super(method, withAppParam(url), null);
        if (DebugAssert.isDebuggable()) {
            Log.d(TAG, "post method " + method + " request: " +
                    withAppParam(url));
        }
        mParams = params;
        mListener = listener;
        mErrorListener = errorListener;
    }

    /**
     * This constructor leaves mParams null, so getParams returns null and Volley sends no form
     * body.
     */
    public BasicRequest(String url, Response.Listener<T> listener,
                        Response.ErrorListener errorListener) {
        super(Method.GET, withAppParam(url), null); //默认GET请求
        if (DebugAssert.isDebuggable()) {
            Log.d(TAG, "post GET request: " +
                    withAppParam(url));
        }
        mListener = listener;
        mErrorListener = errorListener;
    }

    public BasicRequest(int method, String url,
                        Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, withAppParam(url), null);
        if (DebugAssert.isDebuggable()) {
            Log.d(TAG, "post method " + method + " request: " +
                    withAppParam(url));
        }
        mListener = listener;
        mErrorListener = errorListener;
    }

    /**
     * Adds an app parameter with value kkyuwen100 through StringUtil.appendParam, unless the URL
     * already contains the substring app anywhere, host and path included. For example, a path
     * ending in /applist skips it. Both branches then go through ApiUrls.resolve, and a null url
     * throws NullPointerException.
     */
    private static String withAppParam(String url) {
        if (url.contains("app")) {
            return ApiUrls.resolve(url);
        }
        return ApiUrls.resolve(StringUtil.appendParam(url, "app", "kkyuwen100"));
    }

    @Override
    public void deliverError(VolleyError error) {
        // free runs after the first delivery of either kind, so any later delivery finds null
        // listeners and is dropped. If the listener was null from the start, nothing happens.
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
            free();
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
            free();
        }
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParams;
    }

    public void free() {
        mListener = null;
        mErrorListener = null;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // Because gzip is requested here, parseNetworkResponse checks for gzip bodies and inflates
        // them.
        headers.put("Accept-Encoding", "gzip");
        headers.put(HttpConstants.HEADER_USER_AGENT, AppState.bookName);
        headers.put("Referer", "app.vendor.example");
        // The Cookie header carries the user id string from AppState as it is, read again on every
        // call.
        headers.put("Cookie", AppState.getUserId());
        return headers;
    }

    public void execute() {
        VolleyQueue.getRequestQueue().add(this);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String encrypt = response.headers.get("kkencrypt");
        // Decryption runs only when the kkencrypt response header is exactly aes-all. A missing or
        // different header means the body is plain text.
        boolean needDecrypt = !TextUtils.isEmpty(encrypt) && encrypt.equals("aes-all");

        //with gzip
        byte[] func;
        if (GzipUtil.isGzipEncoded(response.headers)) {
            func = GzipUtil.decompress(response.data);
            // If inflating fails, the raw bytes are used as they are.
            if (func == null) {
                func = response.data;
            }
        } else {
            func = response.data;
        }

        String jsonStr;
        if (needDecrypt) {
            func = Base64.decode(func, Base64.DEFAULT);
            // Rounds the decoded length down to whole 16-byte blocks, so 37 bytes gives 32. Fewer
            // than 16 bytes skips decryption and ends as a ParseError.
            int maxLength = (func.length / 16) * 16;
            jsonStr = maxLength >= 16 ? CryptoUtils.decrypt(func, maxLength) : null;
            if (jsonStr == null) {
                //内容解密失败
                return Response.error(new ParseError(response));
            }
        } else {
            try {
                // The charset comes from the Content-Type header, with Volley's default when none
                // is given. An unsupported name falls back to the platform default charset.
                jsonStr = new String(func,
                        HttpHeaderParser.parseCharset(response.headers));
            } catch (UnsupportedEncodingException e) {
                jsonStr = new String(func);
            }
        }
        if (DebugAssert.isDebuggable()) {
            Log.d(TAG, "resp json:" + jsonStr);
        }
        try {
            // Exceptions from the subclass parser become a ParseError wrapping the cause, so they
            // surface through deliverError.
            T ret = jsonBeanParser(jsonStr);
            if (ret == null) {
                return Response.error(new ParseError(response));
            }
            // Volley's cache entry for this request is built from this response's cache headers.
            return Response.success(ret, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
