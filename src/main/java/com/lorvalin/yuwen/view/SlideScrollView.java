/*
 * Extends a vertical scroll view so it also reports left swipes, right swipes and single taps to
 * one registered SlideListener. Each touch goes through onTouchEvent, which clears the per-gesture
 * swipe flags on release or cancel, feeds the GestureDetector whose inner listener runs the swipe
 * and tap checks, and then lets the scroll view scroll as usual. The flags make each direction
 * fire at most once per finger-down gesture.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.utils.AppUtils;

public class SlideScrollView extends ScrollView {
    private static final String TAG = "MyScrollView";
    private SlideListener listener;
    private boolean leftSlideTriggered;
    private boolean rightSlideTriggered;
    private GestureDetector gestureDetector;
    /**
     * Horizontal travel, in pixels, that a drag must reach to count as a swipe; it is read from a
     * dimension resource.
     */
    private int maxVerticalOffset;
    /**
     * Vertical travel limit of 150dp in pixels; a drag that moves further up or down is left as a
     * scroll and never becomes a swipe.
     */
    private int minSlideDistance;
    private Context context;

    public SlideScrollView(Context context) {
        this(context, null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Clearing the flags here lets the next gesture report a swipe again.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                leftSlideTriggered = false;
                rightSlideTriggered = false;
                break;
            default:
                break;
        }
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        // The scroll view still gets every event, so vertical scrolling keeps working alongside
        // swipe detection.
        return super.onTouchEvent(ev);
    }

    public void setOnGestureListener(SlideListener listener) {
        this.listener = listener;
    }

    private class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (e1 == null || e2 == null) {
                return false;
            }
            // Offsets are measured from the gesture's first down event, so they grow over the
            // drag. At density 2 the vertical limit is 300px; a drag from (400,500) to (150,540)
            // gives xOffset -250 and yOffset 40, which is a left swipe if the dimension resolves
            // to 200px or less.
            int xOffset = (int) (e2.getX() - e1.getX());
            int yOffset = (int) (e2.getY() - e1.getY());
            int absXOffset = Math.abs(xOffset);
            int absYOffset = Math.abs(yOffset);
            if (absYOffset <= minSlideDistance) {
                //水平滚动
                if (absXOffset >= maxVerticalOffset) {
                    if (xOffset < 0) {
                        //x轴负方向是左
                        if (!leftSlideTriggered && listener != null) {
                            leftSlideTriggered = true;
                            listener.onSwipeLeft();
                        }
                    } else {
                        //x轴正方向是右
                        if (!rightSlideTriggered && listener != null) {
                            rightSlideTriggered = true;
                            listener.onSwipeRight();
                        }
                    }
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (listener != null) {
                listener.onSingleTap();
            }
            return super.onSingleTapUp(e);
        }
    }

    public interface SlideListener {
        void onSwipeLeft();

        void onSingleTap();

        void onSwipeRight();
    }

    public SlideScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        minSlideDistance = AppUtils.dpToPx(context, 150.0F);
        maxVerticalOffset = (int) getResources().getDimension(R.dimen.huadong_length);
        gestureDetector = new GestureDetector(context, new ScrollGestureListener());
    }
}
