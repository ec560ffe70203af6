/*
 * Variant of the base request that leaves all body decoding to subclasses. It rewrites the URL
 * through withAppParam and sends the user-agent, referer and cookie headers, but never asks for
 * gzip. Constructors only store the params and listeners, and execute adds the request to the
 * shared VolleyQueue. After the subclass's parseNetworkResponse, Volley calls deliverResponse or
 * deliverError, and each request reaches at most one listener call.
 */
package com.lorvalin.yuwen.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class BasicRequestEx<T> extends Request<T> {
    private final static String TAG = "BasicRequestEx";
    private Map<String, String> mParams;
    private Response.ErrorListener mErrorListener;
    private Response.Listener<T> mListener;

    public BasicRequestEx(int method, String url, Map<String, String> params,
                          Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, withAppParam(url), null);
        mParams = params;
        mListener = listener;
        mErrorListener = errorListener;
    }

    /**
     * No params are stored here, so getParams returns null and Volley sends no form body.
     */
    public BasicRequestEx(String url, Response.Listener<T> listener,
                          Response.ErrorListener errorListener) {
        super(Method.GET, withAppParam(url), null); //默认GET请求
        mListener = listener;
        mErrorListener = errorListener;
    }

    public BasicRequestEx(int method, String url,
                          Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, withAppParam(url), null);
        mListener = listener;
        mErrorListener = errorListener;
    }

    /**
     * Same rule as the base request: any URL that already contains app gets no added parameter,
     * and ApiUrls.resolve may then point it at another server.
     */
    private static String withAppParam(String url) {
        if (url.contains("app")) {
            return ApiUrls.resolve(url);
        }
        return ApiUrls.resolve(StringUtil.appendParam(url, "app", "kkyuwen100"));
    }

    /**
     * Because free is private, only delivery clears the listeners. After the first call to either
     * listener, the other listener is dropped too.
     */
    private void free() {
        mListener = null;
        mErrorListener = null;
    }

    @Override
    public void deliverError(VolleyError error) {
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

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Unlike the base request, no Accept-Encoding is set, and nothing in this class inflates
        // the body.
        Map<String, String> headers = new HashMap<>();
        headers.put(HttpConstants.HEADER_USER_AGENT, AppState.bookName);
        headers.put("Referer", "app.vendor.example");
        headers.put("Cookie", AppState.getUserId());
        return headers;
    }

    public void execute() {
        VolleyQueue.getRequestQueue().add(this);
    }

    /**
     * Subclasses must decode response.data themselves and return either Response.success or
     * Response.error.
     */
    @Override
    abstract protected Response<T> parseNetworkResponse(NetworkResponse response);
}
