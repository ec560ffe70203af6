/*
 * Loads an image URL as a bitmap into an ImageView through Glide and, once the bitmap is shown,
 * hands the view, bitmap and URL to an optional listener. Callers share one instance from a lazily
 * created accessor.
 */
package com.lorvalin.ads.image.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorvalin.ads.image.config.ImageConfig;

/**
 * Loads an ad image into its view (through Glide) and reports the loaded bitmap.
 */
public class ImageLoader2 {
    private static ImageLoader2 instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ImageLoader2 getInstance(ImageConfig config) {
        if (instance == null) {
            instance = new ImageLoader2();
        }
        return instance;
    }

    public void displayImage(final ImageView imageView, final String url, final ImageLoadListener listener) {
        Glide.with(imageView).asBitmap().load(url).into(new BitmapImageViewTarget(imageView) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The super call puts the bitmap into the view, so the listener runs after it is
                // displayed.
                super.onResourceReady(resource, transition);
                // A null listener is allowed; the image is then only displayed.
                if (listener != null) {
                    listener.onLoaded(imageView, resource, url);
                }
            }
        });
    }

    public interface ImageLoadListener {
        void onLoaded(ImageView imageView, Bitmap bitmap, String url);
    }
}
