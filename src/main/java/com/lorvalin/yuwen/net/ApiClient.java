/*
 * Builds one shared OkHttpClient with header, cookie, cache, optional logging and decryption
 * interceptors plus a disk cache, and hands out Retrofit service proxies that all use it.
 * getInstance lazily creates the single instance, whose constructor runs setupClient. getService
 * reads the BaseUrl annotation on a service interface to choose a base URL, builds the proxy
 * through createService and keeps it per interface. The logging choice is made once, when the
 * client is built, so later changes to the token or login state do not alter it.
 */
package com.lorvalin.yuwen.net;

import android.content.Context;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.DebugAssert;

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
    /**
     * Holds the OkHttpClient built by setupClient; every service proxy and getOkHttpClient share
     * this one client.
     */
    private OkHttpClient retrofit;
    private Context appContext;
    /**
     * One proxy per interface class, so the base URL chosen on the first getService call stays for
     * the life of the instance.
     */
    private HashMap<Class, Object> serviceCache = new HashMap<>();

    private ApiClient(Context context) {
        this.appContext = context.getApplicationContext();
        setupClient();
    }

    private Object createService(Class serviceClass, String urlStr) {
        // Retrofit uses the first factory that accepts a type, and Scalars is registered before
        // Gson. String and primitive results therefore come back raw, while other types are parsed
        // by Gson.
        return new Retrofit.Builder()
                .client(retrofit)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(ApiUrls.resolve(urlStr))
                .build().create(serviceClass);
    }

    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    private void setupClient() {
        OkHttpClient.Builder okClient = new OkHttpClient.Builder();
        // Application interceptors run in the order they are added, so DecryptInterceptor, added
        // last, is innermost and the logging interceptors see decrypted bodies. The network
        // interceptors see raw responses before OkHttp's cache stores them.
        okClient.addInterceptor(new Interceptors.HeaderInterceptor())
                .addNetworkInterceptor(new Interceptors.CookieInterceptor())
                .addNetworkInterceptor(new Interceptors.CacheInterceptor(appContext))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);

        // Example: a release build whose token contains SNAPSHOT still counts here, but logging
        // also needs the user to be logged out.
        boolean isInsideNet = DebugAssert.isDebuggable() || (!TextUtils.isEmpty(AppState.token)
                && AppState.token.contains("SNAPSHOT"));
        boolean isDebug = isInsideNet && !AppState.isLoggedIn;
        if (isDebug) {
            okClient.addInterceptor(new Interceptors.LoggingInterceptor("App"))
                    .addNetworkInterceptor(new Interceptors.LoggingInterceptor("Network"));
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    XLog.tag("API").i("log: message:" + message);
                }
            });
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            okClient.addInterceptor(interceptor);
        }
        okClient.addInterceptor(new Interceptors.DecryptInterceptor());
        File cacheFile = new File(AppState.application.getCacheDir(), "okhttpcache");
        // 1024 * 1024 * 50 = 52,428,800 bytes of disk cache.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 50);
        okClient.cache(cache);
        retrofit = okClient.build();
    }

    public OkHttpClient getOkHttpClient() {
        return retrofit;
    }
    
    public <T> T getService(Class<T> cls) {
        T service = (T) serviceCache.get(cls);
        if (service == null) {
            // Precedence is: a token containing SNAPSHOT selects debug(); otherwise a debuggable
            // build selects debug(); otherwise value() is used. An empty debug() always falls back
            // to value(). Example: release build, plain token, debug "d", value "v" gives "v".
            BaseUrl baseUrl = cls.getAnnotation(BaseUrl.class);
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
