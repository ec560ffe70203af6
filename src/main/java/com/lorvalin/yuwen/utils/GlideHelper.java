/*
 * Static facade over Glide in which each method forwards to the matching Glide call. The with
 * methods cast the returned request manager to GlideRequests, and the cast throws
 * ClassCastException if Glide did not produce that type. initGlide, tearDown and setGlide replace
 * or drop the process-wide Glide singleton and are marked as intended for tests.
 */
package com.lorvalin.yuwen.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

public final class GlideHelper {
    private GlideHelper() {
        // This private constructor ensures this util class will never have any
        // instances created.
    }

    /**
     * @see Glide#get(Context)
     */
    @NonNull
    public static Glide getGlide(@NonNull Context context){
        // The first call builds the Glide singleton, so it does the setup work.
        return Glide.get(context);
    }

    /**
     * @see Glide#getPhotoCacheDir(Context)
     */
    @Nullable
    public static File getPhotoCacheDir(@NonNull Context context){
        // May return null, as the annotation states, when Glide cannot get a cache directory.
        return Glide.getPhotoCacheDir(context);
    }

    /**
     * @see Glide#getPhotoCacheDir(Context, String)
     */
    @Nullable
    public static File getNamedPhotoCacheDir(@NonNull Context context, @NonNull String name){
        // name is used as a subdirectory under the app's cache directory.
        return Glide.getPhotoCacheDir(context, name);
    }

    /**
     * @see Glide#init(Context, GlideBuilder)
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initGlide(@NonNull Context context, @NonNull GlideBuilder builder){
         Glide.init(context, builder);
    }

    /**
     * @see Glide#tearDown()
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDown(){
         Glide.tearDown();
    }

    /**
     * @see Glide#init(Glide)
     */
    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void setGlide(Glide glide){
         Glide.init(glide);
    }

    /**
     * @see Glide#with(Activity)
     */
    @NonNull
    public static GlideRequests withActivity(@NonNull Activity activity) {
        // Requests made through the result follow this activity's lifecycle.
        return (GlideRequests) Glide.with(activity);
    }

    /**
     * @see Glide#with(Fragment)
     */
    @Deprecated
    @NonNull
    public static GlideRequests withFragment(@NonNull Fragment fragment) {
        // Takes the platform Fragment, which is why this method is deprecated, unlike the androidx
        // overload.
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * @see Glide#with(Context)
     */
    @NonNull
    public static GlideRequests withContext(@NonNull Context context) {
        // Glide picks the lifecycle from the context type; an application context gives requests
        // that live as long as the app.
        return (GlideRequests) Glide.with(context);
    }

    /**
     * @see Glide#with(View)
     */
    @NonNull
    public static GlideRequests withView(@NonNull View view) {
        // Glide ties the requests to the fragment or activity that holds this view.
        return (GlideRequests) Glide.with(view);
    }

    /**
     * @see Glide#with(androidx.fragment.app.Fragment)
     */
    @NonNull
    public static GlideRequests withSupportFragment(@NonNull androidx.fragment.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * @see Glide#with(FragmentActivity)
     */
    @NonNull
    public static GlideRequests withFragmentActivity(@NonNull FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }
}
