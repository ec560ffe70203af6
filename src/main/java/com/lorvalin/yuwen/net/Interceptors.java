/*
 * Holds the OkHttp interceptors that ApiClient installs. HeaderInterceptor adds common headers to
 * each request. CookieInterceptor saves the Set-Cookie header from two login-related URLs into
 * SettingTable and AppState, and that value then feeds the Cookie header here and in HttpPostUtil.
 * CacheInterceptor rewrites response caching headers from the request's cache control.
 * DecryptInterceptor swaps flagged bodies for decrypted JSON, and LoggingInterceptor logs each
 * exchange with its timing.
 */
package com.lorvalin.yuwen.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.lorvalin.yuwen.provider.SettingTable;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.CryptoUtils;
import com.lorvalin.yuwen.utils.GzipUtil;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

final class Interceptors {
    public static final class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            Request.Builder builder = originalRequest.newBuilder();
            // 添加你公共的Headers信息
            builder.header("User-Agent", AppState.bookName);
            // Referer is set to the bare host of the request URL, with no scheme or path.
            builder.header("Referer", originalRequest.url().host());
            // The Cookie header is only added once a user id exists, so requests before login go
            // out without it.
            if (!TextUtils.isEmpty(AppState.getUserId())) {
                builder.header("Cookie", AppState.getUserId());
            }
            Request newRequest = builder.build();
            return chain.proceed(newRequest);
        }
    }

    public static final class CookieInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            Response response = chain.proceed(originalRequest);
            HttpUrl url = response.request().url();
            // The URL match is a substring test on the full URL, query included. Response.header
            // returns only the last Set-Cookie value, so only one cookie is stored.
            if (url.toString().contains("account/loginByThird.do") || url.toString().contains("api/gateway/encrypt")) {
                String cookie = response.header("Set-Cookie");
                if (!TextUtils.isEmpty(cookie)) {
                    // Stored both persistently and in memory, so the next request picks it up
                    // through HeaderInterceptor.
                    SettingTable.setKkssid(AppState.application, cookie);
                    AppState.setUserId(cookie);
                }
            }
            return response;
        }
    }

    public static final class CacheInterceptor implements Interceptor {

        private static final int MAX_AGE_SECONDS = 60;
        private Context appContext;
        private static final int MAX_AGE_ONE_YEAR = 31536000;

        public CacheInterceptor(Context context) {
            this.appContext = context.getApplicationContext();
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalReq = chain.request();
            Response originalResponse = chain.proceed(originalReq);

            // 请求带有缓存设置时，用它替换响应的Pragma/Cache-Control头
            String previousChanged = originalReq.cacheControl().toString();
            if (!TextUtils.isEmpty(previousChanged)) {
                return originalResponse.newBuilder().removeHeader("Pragma")
                        .header("Cache-Control", previousChanged).build();
            }

            return originalResponse;
        }
    }

    public static final class DecryptInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);

            String encryptHeader = response.header("kkencrypt");
            // Only the exact value aes-all triggers decryption; any other value passes the
            // response through.
            if (!TextUtils.isEmpty(encryptHeader) && encryptHeader.equals("aes-all")) {
                ResponseBody responseBody = response.body();
                // The whole body is read into memory and is decompressed by hand when
                // Content-Encoding still says gzip.
                byte[] respBytes = responseBody.bytes();
                String contentEncoding = response.header("Content-Encoding");
                if (!TextUtils.isEmpty(contentEncoding) && contentEncoding.equals("gzip")) {
                    respBytes = GzipUtil.decompress(respBytes);
                }
                responseBody.close();
                byte[] b = Base64.decode(respBytes, Base64.DEFAULT);
                // Rounds down to a whole number of 16-byte blocks, for example 70 bytes gives 64.
                // Fewer than 16 decoded bytes means no replacement body is set.
                int len = (b.length / 16) * 16;
                if (len >= 16) {
                    String result = CryptoUtils.decrypt(b, len);
                    // The replacement body is always labelled as UTF-8 JSON, whatever the original
                    // content type was.
                    MediaType contentType = MediaType.parse("application/json;charset=utf-8");
                    ResponseBody body = ResponseBody.create(contentType, result);
                    response = response.newBuilder().body(body).build();
                }
            }
            return response;
        }
    }

    public static final class LoggingInterceptor implements Interceptor {

        private final String tag;

        public LoggingInterceptor(String tag) {
            this.tag = tag;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            long t1 = System.nanoTime();

            // chain.connection() is null when this runs as an application interceptor, so that
            // position then prints null.
            Log.v(tag, String.format("Sending request %s on %s%n%s\n%s", request.url(), chain.connection(), request.headers(), request.body()));
            Response response = chain.proceed(request);

            // peekBody copies the body, so the caller can still read it. With Long.MAX_VALUE the
            // whole body is buffered.
            ResponseBody responseBody = response.peekBody(Long.MAX_VALUE);
            long t2 = System.nanoTime();

            Log.v(tag, String.format("Received response for %s in %.1fms%n%s\n%s", response.request().url(), (t2 - t1) / 1e6d, response.headers(), responseBody.string()));
            Log.v(tag, "currentThread:" + Thread.currentThread());
            return response;
        }
    }
}
