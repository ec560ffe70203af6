package com.lorvalin.yuwen.net;

import android.content.Context;
import android.text.TextUtils;

import com.elvishew.xlog.h_2;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.DebugAssert;
import com.lorvalin.yuwen.utils.ReflectUtils;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {
    private static ApiClient instance;
    private OkHttpClient retrofit;
    private Context appContext;
    private HashMap<Class, Object> serviceCache = new HashMap<>();

    private ApiClient(Context context) {
        this.appContext = context.getApplicationContext();
        setupClient();
    }

    private Object createService(Class serviceClass, String urlStr) {
        return new Retrofit.Builder()
                .client(retrofit)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.d())
                .baseUrl(urlStr)
                .e().create(serviceClass);
    }

    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    private void setupClient() {
        OkHttpClient.Builder okClient = new OkHttpClient.Builder();
        okClient.a(new Interceptors.HeaderInterceptor())
                .b(new Interceptors.CookieInterceptor())
                .b(new Interceptors.CacheInterceptor(appContext))
                .i(10, TimeUnit.SECONDS)
                .C(30, TimeUnit.SECONDS)
                .J(30, TimeUnit.SECONDS);

        boolean isInsideNet = DebugAssert.isDebuggable() || (!TextUtils.isEmpty(AppState.token)
                && AppState.token.contains("SNAPSHOT"));
        boolean isDebug = isInsideNet && !AppState.isLoggedIn;
        if (isDebug) {
            okClient.a(new Interceptors.LoggingInterceptor("App"))
                    .b(new Interceptors.LoggingInterceptor("Network"));
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    h_2.Z("API").z("log: message:" + message);
                }
            });
            interceptor.f(HttpLoggingInterceptor.Level.BODY);
            okClient.a(interceptor);
        }
        okClient.a(new Interceptors.DecryptInterceptor());
        File cacheFile = new File(AppState.application.getCacheDir(), "okhttpcache");
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 50);
        okClient.cache(cache);
        retrofit = okClient.d();
    }

    public OkHttpClient getOkHttpClient() {
        return retrofit;
    }
    
    public <T> T getService(Class<T> cls) {
        T service = (T) serviceCache.get(cls);
        if (service == null) {
            BaseUrl baseUrl = ReflectUtils.findAnnotation(cls, BaseUrl.class);
            String rightUrl = baseUrl.value();
            String testUrl = DebugAssert.isDebuggable() ? baseUrl.debug() : "";
            if (testUrl.isEmpty()) {
                testUrl = rightUrl;
            }
            boolean isInsideNet = !TextUtils.isEmpty(AppState.token) && AppState.token.contains("SNAPSHOT");
            String urlStr = isInsideNet ? baseUrl.debug() : "";
            if (urlStr.isEmpty()) {
                urlStr = testUrl;
            }
            service = (T) createService(cls, urlStr);
            serviceCache.put(cls, service);
        }
        return service;
    }
}
