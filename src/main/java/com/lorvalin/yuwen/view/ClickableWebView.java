/*
 * A WebView that reports confirmed single taps to an OnWebClickListener through a GestureDetector,
 * while other touch handling stays with WebView.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ClickableWebView extends WebView {
    private GestureDetector gestureDetector;
    private OnWebClickListener clickListener;

    public interface OnWebClickListener {
        void onWebClick(WebView webView);
    }

    public void setMyClickListener(OnWebClickListener listener) {
        clickListener = listener;
    }

    public ClickableWebView(Context context) {
        this(context, null);
    }

    public ClickableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new WebTapListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener the detector is bypassed.
        if (clickListener == null) {
            return super.onTouchEvent(event);
        }

        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    private class WebTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            if (clickListener != null) {
                clickListener.onWebClick(ClickableWebView.this);
                return true;
            } else {
                return super.onSingleTapConfirmed(event);
            }
        }
    }
}
