/*
 * GET request that reads a JSON array of objects and turns each object's textId and hash into one
 * entry of a SparseArray keyed by textId. Parse failures are reported through ErrorReporter rather
 * than passed to the error listener, so the success listener always gets an array, possibly empty
 * or partial.
 */
package com.lorvalin.yuwen.net.request;

import android.util.SparseArray;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.lorvalin.yuwen.net.BasicRequestEx;
import com.lorvalin.yuwen.report.ErrorReporter;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 音频文件比较
 */
public class VoiceComparisonRequest extends BasicRequestEx<SparseArray<String>> {

    public VoiceComparisonRequest(String url, Response.Listener<SparseArray<String>> listener,
                                  Response.ErrorListener errorListener) {
        super(Request.Method.GET, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Returns a new empty map without calling super, so this override adds no headers of its
        // own.
        Map<String, String> headers = new HashMap<String, String>();
        return headers;
    }


    /**
     * 解析返回数据,JSONArray类型,文本ID textId 和该文本在文件服务器存放的 hash
     */
    @Override
    protected Response<SparseArray<String>> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The body is decoded with the charset from the headers, or ISO-8859-1 if none is
            // named.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name falls back to the platform default charset.
            parsed = new String(response.data);
        }

        SparseArray<String> array = new SparseArray<String>();
        try {
            JSONArray jsonArray = new JSONArray(parsed);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jobj = jsonArray.getJSONObject(i);
                // SparseArray.put overwrites, so if two objects share a textId the later hash
                // wins.
                array.put(jobj.getInt("textId"), jobj.getString("hash"));
            }
        } catch (Exception e) {
            // The first frame of a fresh Throwable is this method, so the report is tagged with
            // this file name and position.
            StackTraceElement stack = new Throwable().getStackTrace()[0];
            // Entries added before the failure are kept; for
            // [{"textId":3,"hash":"a"},{"textId":5}] the second getString throws and the array
            // still holds 3 to "a".
            ErrorReporter.report(stack.getFileName() + ":" + stack.getLineNumber(), e.toString());
        }
        // Success is returned even after a parse failure, so the error listener is never called
        // for bad JSON.
        return Response.success(array, HttpHeaderParser.parseCacheHeaders(response));
    }


}
