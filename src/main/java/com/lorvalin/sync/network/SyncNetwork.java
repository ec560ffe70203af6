/*
 * Wraps one Volley request queue in a process-wide singleton and passes every request outcome on
 * to a list of registered RequestListener objects. Callers get the instance with getInstance,
 * register listeners, then issue GET requests (JSON array, JSON object or string) or JSON POST
 * requests. Each request is tagged with its URL, and the inner listener classes hand that URL back
 * as requestTag so listeners can tell responses apart. Successful responses go out through
 * dispatchUpdate and failures through dispatchError, both holding the instance lock while they
 * walk the list. release stops the queue and clears the singleton, so the next getInstance builds
 * a fresh one.
 */
package com.lorvalin.sync.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lorvalin.sync.FileUtils;
import com.lorvalin.sync.SyncManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncNetwork {

    /**
     * Callbacks receive the request URL as requestTag. Successful responses from this class arrive
     * through onUpdate, with data being a JSONObject, JSONArray or String depending on which
     * request method was used.
     */
    public interface RequestListener {
        public void onError(String requestTag, VolleyError error);
        public void onSuccess(String requestTag, Object data);
        public void onUpdate(String requestTag, Object data);
    }

    private static final String LOG_TAG = "kksync";

    public static final int DEFAULT_TIMEOUT_MS = 4000;  // 默认超时时间4s
    public static final int DEFAULT_MAX_RETRIES = 2; // 默认最大重试次数
    public static final String CACHE_DIR_NAME = "remote"; // network cache 目录
    /**
     * 1024 * 1024 * 5 = 5,242,880 bytes, the limit passed when the cache directory is trimmed at
     * construction.
     */
    public static final long MAX_CACHE_BYTES = 1024 * 1024 * 5; // cache 上线 5M
    /**
     * Shared policy of 4000 ms per attempt and up to 2 retries; postJson reuses this object unless
     * the caller asks for different values.
     */
    public static final RetryPolicy DEFAULT_RETRY_POLICY = new DefaultRetryPolicy(
            DEFAULT_TIMEOUT_MS,
            DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

    /**
     * Cleared by release, so a later getInstance creates a new instance with a new queue.
     */
    private static SyncNetwork instance = null;
    private RequestQueue requestQueue = null;
    private Context appContext = null;
    /**
     * Guarded by the instance lock, since add, remove, release and the dispatch methods all
     * synchronize on this.
     */
    private ArrayList<RequestListener> listeners = null;

    /**
     * Double-checked creation; the context is used only on the first call, and later calls ignore
     * it and return the existing instance.
     */
    public static SyncNetwork getInstance(Context context) {
        if (instance == null) {
            synchronized (SyncNetwork.class) {
                if (instance == null) {
                    instance = new SyncNetwork(context);
                }
            }
        }
        return instance;
    }

    private SyncNetwork(Context context) {
        // The application context is kept instead of the caller's, so the long-lived singleton
        // does not hold on to an activity.
        appContext = context.getApplicationContext();

        if (null == requestQueue) {
            requestQueue = Volley.newRequestQueue(appContext);
        }

        listeners = new ArrayList<RequestListener>();
        // The cache limit is enforced once per instance creation, on the remote subdirectory of
        // the app cache with the 5 MB limit.
        FileUtils.deleteIfExceedsSize(getCachePath(), MAX_CACHE_BYTES, true);
    }

    private String getCachePath() {
        return appContext.getCacheDir().toString() + File.separator + CACHE_DIR_NAME;
    }

    /**
     * Duplicate registrations are ignored, so each listener is called at most once per event.
     */
    public synchronized void addListener(RequestListener listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public synchronized void removeListener(RequestListener listener) {
        listeners.remove(listener);
    }

    /**
     * Afterwards requestQueue is null, so requestJsonArray and requestString return without doing
     * anything until a new instance is obtained.
     */
    public synchronized void release() {
        listeners.clear();
        if (null != requestQueue) {
            requestQueue.stop();
            requestQueue = null;
        }
        instance = null;
    }

    /**
     * Listeners run while the lock is held and the list is being iterated, so a callback must not
     * add or remove listeners on this instance.
     */
    private synchronized void dispatchSuccess(String requestTag, Object data) {
        for (RequestListener listener : listeners) {
            if (listener != null) {
                listener.onSuccess(requestTag, data);
            }
        }
    }

    private synchronized void dispatchUpdate(String requestTag, Object data) {
        for (RequestListener listener : listeners) {
            if (listener != null) {
                listener.onUpdate(requestTag, data);
            }
        }
    }


    private synchronized void dispatchError(String requestTag, VolleyError error) {
        for (RequestListener listener : listeners) {
            if (listener != null) {
                listener.onError(requestTag, error);
            }
        }
    }

    /**
     * Every request is tagged with its URL, so this cancels all pending requests for that URL,
     * whichever method issued them.
     */
    public void cancelRequest(String requestTag) {
        if (SyncManager.isDebug())
            Log.d(LOG_TAG, "cancel a request: " + requestTag);
        try {
            // After release the queue is null; the catch absorbs the resulting exception, so
            // cancelling then does nothing.
            requestQueue.cancelAll(requestTag);
        } catch (Exception e) {
        }
    }

    public void requestJsonArray(String url) {
        requestJsonArray(url, true, true);
    }

    public void requestJsonArray(String url, boolean callSuccessListener, boolean callErrorListener) {
        if (null == requestQueue)
            return;

        if (SyncManager.isDebug())
            Log.d(LOG_TAG, "post a get json array request: " + url);

        Request<JSONArray> jsonRequest = null;
        Response.Listener<JSONArray> responseListener = null;
        Response.ErrorListener errorListener = null;

        // When a flag is false the listener stays null, so that outcome is not forwarded to
        // registered listeners.
        if (callSuccessListener) {
            responseListener = new ArrayResponseListener(url);
        }

        if (callErrorListener) {
            errorListener = new ErrorResponseListener(url);
        }

        jsonRequest = new JsonArrayRequest(
                url,
                responseListener,
                errorListener);
        // The URL doubles as the tag; both cancelRequest and the requestTag seen by listeners rely
        // on it.
        jsonRequest.setTag(url);
        requestQueue.add(jsonRequest);
    }

    public void requestJsonObject(String url) {
        requestJsonObject(url, true, true);
    }

    public void requestJsonObject(String url, boolean callSuccessListener, boolean callErrorListener) {
        if (SyncManager.isDebug())
            Log.d(LOG_TAG, "post a get json object request: " + url);

        Request<JSONObject> jsonRequest = null;
        Response.Listener<JSONObject> responseListener = null;
        Response.ErrorListener errorListener = null;

        if (callSuccessListener) {
            responseListener = new ObjectResponseListener(url);
        }

        if (callErrorListener) {
            errorListener = new ErrorResponseListener(url);
        }

        // A GET with a null request body; the response is parsed as a single JSON object.
        jsonRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                responseListener,
                errorListener);
        jsonRequest.setTag(url);
        requestQueue.add(jsonRequest);
    }

    public void requestString(String url) {
        requestString(url, true, true);
    }

    public void requestString(String url, boolean callSuccessListener, boolean callErrorListener) {
        if (null == requestQueue)
            return;

        if (SyncManager.isDebug())
            Log.d(LOG_TAG, "post a get string request: " + url);

        Request<String> stringRequest = null;
        Response.Listener<String> responseListener = null;
        Response.ErrorListener errorListener = null;

        if (callSuccessListener) {
            responseListener = new StringResponseListener(url);
        }

        if (callErrorListener) {
            errorListener = new ErrorResponseListener(url);
        }

        stringRequest = new StringRequest(
                Request.Method.GET,
                url,
                responseListener,
                errorListener);
        stringRequest.setTag(url);
        requestQueue.add(stringRequest);
    }

    public void postJson(String url, Map<String, String> params) {
        postJson(url, params, true, true, DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES);
    }

    public void postJson(String url, Map<String, String> params, boolean callSuccessListener, boolean callErrorListener) {
        postJson(url, params, callSuccessListener, callErrorListener, DEFAULT_TIMEOUT_MS, DEFAULT_MAX_RETRIES);
    }

    /**
     * Sends params through ParamsJsonRequest with a retry policy derived from timeoutMs and
     * maxRetries; the JSON object response is forwarded the same way as in requestJsonObject.
     */
    public void postJson(String url, Map<String, String> params, boolean callSuccessListener, boolean callErrorListener, int timeoutMs, int maxRetries) {

        // Params hold the app key and signature, so they are not logged
        if (SyncManager.isDebug())
            Log.d(LOG_TAG, "post a post json object request: " + url);

        Response.Listener<JSONObject> responseListener = null;
        Response.ErrorListener errorListener = null;

        if (callSuccessListener) {
            responseListener = new ObjectResponseListener(url);
        }

        if (callErrorListener) {
            errorListener = new ErrorResponseListener(url);
        }

        // Non-positive values fall back to the defaults, so zero retries cannot be requested here;
        // for example, timeoutMs 0 and maxRetries 5 become 4000 and 5.
        if (timeoutMs <= 0)
            timeoutMs = DEFAULT_TIMEOUT_MS;
        if (maxRetries <= 0)
            maxRetries = DEFAULT_MAX_RETRIES;
        RetryPolicy retryPolicy = DEFAULT_RETRY_POLICY;
        // With 4000 and 5 the retry count differs, so a new DefaultRetryPolicy is built; with 4000
        // and 2 the shared constant is reused.
        if (DEFAULT_TIMEOUT_MS != timeoutMs || DEFAULT_MAX_RETRIES != maxRetries) {
            // Allow for caller set timeout & retry times
            retryPolicy = new DefaultRetryPolicy(
                    timeoutMs,
                    maxRetries,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        }

        Request<JSONObject> jsonRequest = new ParamsJsonRequest(
                url,
                params,
                responseListener,
                errorListener,
                retryPolicy);
        jsonRequest.setTag(url);
        requestQueue.add(jsonRequest);
    }

    /**
     * Each inner listener stores the URL it was created for and hands it to the matching dispatch
     * method as requestTag.
     */
    private class StringResponseListener implements Response.Listener<String> {
        private String requestTag = null;

        public StringResponseListener(String requestTag) {
            this.requestTag = requestTag;
        }

        @Override
        public void onResponse(String strData) {
            // Success is reported through onUpdate rather than onSuccess, as in the other response
            // listeners.
            dispatchUpdate(requestTag, strData);
        }
    }

    private class ObjectResponseListener implements Response.Listener<JSONObject> {
        private String requestTag = null;

        public ObjectResponseListener(String requestTag) {
            this.requestTag = requestTag;
        }

        @Override
        public void onResponse(JSONObject jsonObj) {
            dispatchUpdate(requestTag, jsonObj);
        }
    }

    private class ArrayResponseListener implements Response.Listener<JSONArray> {
        private String requestTag = null;

        public ArrayResponseListener(String requestTag){
            this.requestTag = requestTag;
        }

        @Override
        public void onResponse(JSONArray arrayData) {
            dispatchUpdate(requestTag, arrayData);
        }
    }

    private class ErrorResponseListener implements Response.ErrorListener {
        private String requestTag = null;

        public ErrorResponseListener(String requestTag) {
            this.requestTag = requestTag;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Every Volley failure for this URL, including timeouts after the retries run out,
            // reaches listeners through onError.
            dispatchError(requestTag, error);
        }
    }
}
