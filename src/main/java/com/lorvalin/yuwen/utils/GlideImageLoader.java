/*
 * Loads images from URLs into ImageViews with Glide. A Glide request manager is picked from the
 * host object the caller passes: an activity, a fragment or a context, or the application when
 * nothing fits. Every public load method except loadWithTransform goes through loadImage, which
 * turns the mode and style flags into placeholder, error, scaling and cache options.
 * loadWithTransform builds its own rounded-corner bitmap request instead.
 */
package com.lorvalin.yuwen.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lorvalin.yuwen.view.RoundedCornersTransformation;

public class GlideImageLoader {
    /**
     * Mode is checked before style in loadImage, so MODE_CROP gives a circle crop whatever style
     * is passed.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_CROP = 1;

    /**
     * Styles are used only when mode is not MODE_CROP; STYLE_DEFAULT and STYLE_CIRCLE both fall to
     * the fitCenter branch.
     */
    private static final int STYLE_DEFAULT = 0;
    private static final int STYLE_CENTER = 1;
    private static final int STYLE_FIT = 2;
    private static final int STYLE_CIRCLE = 3;

    // 通过不同资源对象获得资源对象的上下文（Activity，Application，Fragment）
    private static Context getContext(Object resource) {
        // A null host resolves to the application context, so loads still run without a screen.
        if (resource == null) {
            return AppState.application;
        }

        Context context = null;
        // FragmentActivity is checked before Activity and Context because it is a subclass of
        // both; these branches use the host itself as the context.
        if (resource instanceof androidx.fragment.app.FragmentActivity) {
            androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) resource;
            context = activity;
        } else if (resource instanceof Activity) {
            Activity activity = (Activity) resource;
            context = activity;
        } else if (resource instanceof android.app.Fragment) {
            // A fragment that is not attached returns null from getActivity, which falls through
            // to the application context below.
            context = ((android.app.Fragment) resource).getActivity();
        } else if (resource instanceof androidx.fragment.app.Fragment) {
            context = ((androidx.fragment.app.Fragment) resource).getActivity();
        } else if (resource instanceof Context) {
            context = (Context) resource;
        }

        if (context == null) {
            context = AppState.application;
        }
        return context;
    }

    // 通过不同上下文获得glide请求管理对象
    private static RequestManager getRequestManager(Object context) {
        // Returns null for a null or unrecognised host, and loadImage then falls back to
        // Glide.with on the resolved context. The more specific types come first so that Glide
        // ties the request to that activity's or fragment's lifecycle rather than using the plain
        // Context overload.
        RequestManager requestManager = null;
        if (context instanceof androidx.fragment.app.FragmentActivity) {
            requestManager = Glide.with((androidx.fragment.app.FragmentActivity) context);
        } else if (context instanceof Activity) {
            requestManager = Glide.with((Activity) context);
        } else if (context instanceof android.app.Fragment) {
            requestManager = Glide.with((android.app.Fragment) context);
        }
        else if (context instanceof androidx.fragment.app.Fragment) {
            requestManager = Glide.with((androidx.fragment.app.Fragment) context);
        }
        else if (context instanceof Context) {
            requestManager = Glide.with((Context) context);
        }
        return requestManager;
    }


    public static void loadResource(final String url, int resId, ImageView view) {
        // The application is always the host, and resId is both placeholder and error image;
        // MODE_CROP makes the result circle-cropped.
        loadImage(AppState.application, url, resId, resId, view, MODE_CROP, STYLE_DEFAULT, false, false);
    }

    private static void loadImage(Object resObj,
                                  final String url,
                                  int placeholderResId,
                                  int emptyResId,
                                  ImageView view,
                                  int mode, int style,
                                  boolean immediately, boolean cashAll) {
        Context context = getContext(resObj);
        RequestManager requestManager = getRequestManager(resObj);
        // Covers the null returned by getRequestManager for a null or unrecognised host.
        if (requestManager == null)
            requestManager = Glide.with(context);
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        // The returned options are not reassigned; this works because a freshly built
        // RequestOptions is changed in place by each call.
        options.placeholder(placeholderResId)// 占位图
                .error(emptyResId);// 加载失败图
        // Example: loadCircle passes MODE_NONE with STYLE_CENTER and so reaches centerCrop, while
        // loadWithPlaceholder passes STYLE_DEFAULT and ends in fitCenter.
        if (mode == MODE_CROP) {
            options.circleCrop();
        }
        else if (style == STYLE_CENTER) {
            options.centerCrop();
        }
        else if (style == STYLE_FIT) {
            options.centerInside();
        }
        else {
            options.fitCenter();
        }
        // With immediately set to true, the memory cache is bypassed and the image is fetched
        // again from disk or the network.
        if (immediately) {
            options.skipMemoryCache(true);
        }
        // cashAll set to true turns disk caching off (NONE); false caches both source and
        // transformed data (ALL). Every caller here passes false.
        if (cashAll) {
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
        } else {
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
        }
        // Removes the fade from placeholder to image, so the loaded image replaces the placeholder
        // at once.
        options.dontAnimate();
        requestManager
                .load(url)
                .apply(options)
                .into(view);
    }



    // 不显示任何图片
    private static void loadEmpty(final String url, ImageView view) {
    }

    public static void loadWithPlaceholder(Object resObj, final String url,
                                           ImageView view, int placeholderResId) {
        loadImage(resObj, url, placeholderResId, placeholderResId, view, MODE_NONE, STYLE_DEFAULT, false, false);
    }


    public static void loadWithTransform(Object resObj, final String url,
                                         ImageView view, int placeholderResId, int emptyResId, int radius) {

        // Uses Glide.with(context) rather than getRequestManager, so a fragment host is bound
        // through its activity, or through the application when it is detached.
        Context context = getContext(resObj);
        // No disk-cache strategy or memory-cache flag is set here, so Glide's defaults apply,
        // unlike loadImage, which always sets a disk strategy.
        BaseRequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(context, radius, 0))
                .placeholder(placeholderResId)
                .error(emptyResId);
        options.dontAnimate();

        Glide
                .with(context)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(view);
    }


    public static void loadCircle(Object resObj, final String url,
                                  ImageView view, int placeholderResId) {
        // STYLE_CENTER reaches the centerCrop branch, so the image fills the view, cropped, with
        // no circle mask.
        loadImage(resObj, url, placeholderResId, placeholderResId, view, MODE_NONE, STYLE_CENTER, false, false);
    }

    private static void loadNothing(Object resObj, final String url, ImageView view) {
    }
}
