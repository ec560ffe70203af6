/*
 * ImageCache that never stores or returns a bitmap, so ImageLoader always falls back to a network
 * request.
 */
package com.lorvalin.yuwen.net;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

/**
 * ImageCache that keeps nothing, so every ImageLoader request goes to the queue.
 */
public class NoImageCache implements ImageLoader.ImageCache {
    @Override
    public Bitmap getBitmap(String url) {
        return null;
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
    }
}
