package com.lorvalin.yuwen.net;

import android.text.TextUtils;

import com.lorvalin.yuwen.utils.DebugAssert;

public class ApiUrls {
    private static String baseUrl;

    public static String getBaseUrl() {
        // Resolved once and cached; debuggable builds use the test host instead.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "https://api.vendor.example/";
            if (DebugAssert.isDebuggable()) {
                baseUrl = "https://testapi.vendor.example/";
            }
        }
        return baseUrl;
    }

    /**
     * With the system property yuwen.server set (e.g. http://127.0.0.1:8080/), any http(s) URL is
     * sent to that server instead, keeping its path and query; unset, the URL stays as it is.
     */
    public static String resolve(String url) {
        String server = System.getProperty("yuwen.server");
        if (server == null || server.isEmpty() || url == null || !url.matches("(?is)https?://.*")) {
            return url;
        }
        return server.replaceAll("/+$", "") + url.replaceFirst("(?i)^https?://[^/?#]*", "");
    }
}
