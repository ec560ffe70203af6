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
}
