/*
 * Draws the image through a circular clip centred in the area inside the padding, and keeps an
 * image set without a URL from being wiped at layout. setImageUrl records that a URL has been
 * given, and until then onLayout skips NetworkImageView's layout step. onDraw rebuilds the circle
 * on every frame from the current size, so size and padding changes need no extra handling.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

/**
 * Volley network image shown inside the largest circle that fits the content area (avatars).
 */
public class CircleImageView extends NetworkImageView {
    /**
     * Reused between frames so onDraw allocates no new path.
     */
    private final Path clipPath = new Path();
    /** Set once a Volley URL is given; an image set directly (this package's ImageLoader, setImageBitmap) stays through layouts. */
    private boolean hasUrl;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageUrl(String url, ImageLoader imageLoader) {
        hasUrl = true;
        super.setImageUrl(url, imageLoader);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // NetworkImageView clears the image on each layout while it has no URL
        if (hasUrl) {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        clipPath.reset();
        // The radius is half the shorter inner side. For example, a 200x100 view with 10 px
        // padding has an inner area of 180x80, so the centre is (100, 50) and the radius is 40.
        clipPath.addCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f,
                Math.min(width, height) / 2f, Path.Direction.CW);
        // Saving and restoring keeps the clip from reaching anything drawn after this view's
        // content.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
