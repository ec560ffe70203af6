/*
 * Requests one position's ads from the ad server. startSplashRequest builds the query, fetches on
 * a new thread with HttpURLConnection, turns the body into an AdResponse with readText and parse,
 * and posts the result to the listener through a main-looper Handler. No state is shared between
 * calls except the static adUrl.
 */
package com.lorvalin.ads.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lorvalin.ads.AdItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Client of the own ad server: asks for the ads of one position and hands the parsed answer to the
 * listener on the main thread (http code 0 and a null response when the request failed).
 */
public class AdRequester {
    /**
     * Package-visible and not final, so classes in this package can change the base that every
     * later request uses.
     */
    static String adUrl = "https://ads.example/ads/get.do";

    public interface ResponseListener {
        void onResponse(int httpCode, AdResponse response);
    }

    public static class AdResponse {
        public List<AdItem> ads;
        public int openThird;
        public String thirdType;
        public AdResult result;
        public String reqId;
    }

    public static void startSplashRequest(Activity activity, String app, String posId, String clientId,
                                          String version, String channel, final ResponseListener listener) {
        String url = adUrl;
        // Nulls become empty values, so every parameter appears in the query.
        url = StringUtil.setQueryParam(url, "app", app == null ? "" : app);
        url = StringUtil.setQueryParam(url, "pos", posId == null ? "" : posId);
        url = StringUtil.setQueryParam(url, "client", clientId == null ? "" : clientId);
        url = StringUtil.setQueryParam(url, "version", version == null ? "" : version);
        url = StringUtil.setQueryParam(url, "channel", channel == null ? "" : channel);
        // The URL passes through StringUtil.addRandomParam and then ApiUrls.resolve, and the
        // thread fetches whatever resolve returns.
        final String requestUrl = com.lorvalin.yuwen.net.ApiUrls.resolve(StringUtil.addRandomParam(url));
        // Bound to the main looper, so the callback runs on the main thread whatever thread made
        // the call.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                AdResponse response = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(requestUrl).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    // Any code other than 200, such as 204 or 404, is passed on with a null
                    // response. A connection failure leaves the code at 0.
                    code = conn.getResponseCode();
                    if (code == 200) {
                        // If reading or parsing throws here, the code stays 200 but the response
                        // stays null, so listeners have to check the response and not only the
                        // code.
                        response = parse(readText(conn.getInputStream()));
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    Log.e("ADS", "AdRequester -- request " + requestUrl + " : " + e);
                }
                // Copied into finals because the anonymous Runnable can only capture effectively
                // final locals.
                final int httpCode = code;
                final AdResponse adResponse = response;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(httpCode, adResponse);
                    }
                });
            }
        }).start();
    }

    static AdResponse parse(String json) throws Exception {
        JSONObject root = new JSONObject(json);
        AdResponse response = new AdResponse();
        response.reqId = root.optString("reqId");
        response.openThird = root.optInt("openThird");
        response.thirdType = root.optString("thirdType");
        // A missing result key leaves result null. getInt throws on a non-numeric value, which
        // fails the whole parse.
        if (root.has("result")) {
            response.result = new AdResult(root.getInt("result"));
        }
        JSONArray ads = root.optJSONArray("ads");
        // A missing ads array leaves ads null, while an empty array gives an empty list.
        if (ads != null) {
            response.ads = new ArrayList<>();
            for (int i = 0; i < ads.length(); i++) {
                // getJSONObject throws when an element is not an object, so one bad entry loses
                // the whole response.
                JSONObject o = ads.getJSONObject(i);
                AdItem item = new AdItem();
                item.id = o.optInt("id");
                item.imageUrl = o.optString("imageUrl");
                item.url = o.optString("url");
                item.uri = o.optString("uri");
                item.type = o.optInt("type");
                item.action = o.optInt("action");
                item.actionType = o.optInt("actionType");
                response.ads.add(item);
            }
        }
        return response;
    }

    private static String readText(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        // The body is decoded as UTF-8, whatever charset the server declares.
        return out.toString("UTF-8");
    }
}
