package com.lorvalin.yuwen.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.lorvalin.ads.util.TimedXorCodec;
import com.lorvalin.yuwen.provider.PrefsProvider;
import com.lorvalin.yuwen.utils.AppState;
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
            Request originalRequest = chain.U();
            Request.Builder builder = originalRequest.h();
            // 添加你公共的Headers信息
            builder.h("User-Agent", AppState.bookName);
            builder.h("Referer", originalRequest.k().p());
            if (!TextUtils.isEmpty(AppState.getUserId())) {
                builder.h("Cookie", AppState.getUserId());
            }
            Request newRequest = builder.b();
            return chain.proceed(newRequest);
        }
    }

    public static final class CookieInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.U();
            Response response = chain.proceed(originalRequest);
            HttpUrl url = response.y().k();
            if (url.toString().contains("account/loginByThird.do") || url.toString().contains("api/gateway/encrypt")) {
                String cookie = response.l("Set-Cookie");
                if (!TextUtils.isEmpty(cookie)) {
                    PrefsProvider.saveCookie(AppState.application, cookie);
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
            Request originalReq = chain.U();
            Response originalResponse = chain.proceed(originalReq);

            // 请求带有缓存设置时，用它替换响应的Pragma/Cache-Control头
            String previousChanged = originalReq.b().toString();
            if (!TextUtils.isEmpty(previousChanged)) {
                return originalResponse.t().p("Pragma")
                        .i("Cache-Control", previousChanged).c();
            }

            return originalResponse;
        }
    }

    public static final class DecryptInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.U();
            Response response = chain.proceed(request);

            String encryptHeader = response.l("kkencrypt");
            if (!TextUtils.isEmpty(encryptHeader) && encryptHeader.equals("aes-all")) {
                ResponseBody responseBody = response.a();
                byte[] respBytes = responseBody.bytes();
                String contentEncoding = response.l("Content-Encoding");
                if (!TextUtils.isEmpty(contentEncoding) && contentEncoding.equals("gzip")) {
                    respBytes = GzipUtil.decompress(respBytes);
                }
                responseBody.close();
                byte[] b = Base64.decode(respBytes, Base64.DEFAULT);
                int len = (b.length / 16) * 16;
                if (len >= 16) {
                    String result = TimedXorCodec.decrypt(b, len);
                    MediaType contentType = MediaType.d("application/json;charset=utf-8");
                    ResponseBody body = ResponseBody.create(contentType, result);
                    response = response.t().body(body).c();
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
            Request request = chain.U();

            long t1 = System.nanoTime();

            Log.v(tag, String.format("Sending request %s on %s%n%s\n%s", request.k(), chain.f(), request.e(), request.a()));
            Response response = chain.proceed(request);

            ResponseBody responseBody = response.peekBody(Long.MAX_VALUE);
            long t2 = System.nanoTime();

            Log.v(tag, String.format("Received response for %s in %.1fms%n%s\n%s", response.y().k(), (t2 - t1) / 1e6d, response.o(), responseBody.string()));
            Log.v(tag, "currentThread:" + Thread.currentThread());
            return response;
        }
    }
}
