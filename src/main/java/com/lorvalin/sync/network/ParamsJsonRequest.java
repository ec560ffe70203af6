/*
 * Sends a Volley POST whose form fields come from a caller-supplied string map, and turns the
 * response body into a JSONObject. The constructor fixes the method to POST and optionally
 * replaces the retry policy. Volley then calls getParams to build the body, parseNetworkResponse
 * to decode the reply, and deliverResponse with the parsed object.
 */
package com.lorvalin.sync.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamsJsonRequest extends Request<JSONObject> {
    private Response.Listener<JSONObject> listener;
    private Map<String, String> params;

    public ParamsJsonRequest(String url, Map<String, String> params,
                                  Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(url, params, listener, errorListener, null);
    }

    public ParamsJsonRequest(String url, Map<String, String> params,
                                  Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, RetryPolicy retryPolicy) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        this.params = params;
        // A null policy keeps whatever default policy Volley's Request already holds.
        if (retryPolicy != null) {
            setRetryPolicy(retryPolicy);
        }
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes with the charset named in the Content-Type header, falling back to UTF-8
            // when none is given.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            // The body must be a JSON object: a top-level array or malformed text throws
            // JSONException and reaches the error listener as a ParseError.
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // With no listener the parsed object is dropped without notice.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
