/*
 * Configures the app's Glide setup. Images decode as ARGB_8888 by default, and Glide's memory
 * category is set to LOW. URL loads go through the OkHttpClient from ApiClient, so image requests
 * share the app's network client. The @GlideModule annotation lets Glide's annotation processor
 * find this module.
 */
package com.lorvalin.yuwen.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.lorvalin.yuwen.net.ApiClient;

import java.io.InputStream;

@GlideModule
public class GlideConfig extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        RequestOptions requestOptions = new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888);
        builder.setDefaultRequestOptions(requestOptions);


    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        glide.setMemoryCategory(MemoryCategory.LOW);

        //设置网络框架
        glide.getRegistry().replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(ApiClient.getInstance(context).getOkHttpClient()));

    }
}
