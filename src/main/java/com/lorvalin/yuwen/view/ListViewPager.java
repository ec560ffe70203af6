/*
 * A ViewPager that, on each touch event it receives, asks its ancestors not to intercept, so a
 * surrounding scrolling container does not take over its gesture. It also builds a GestureDetector
 * whose listener accepts only mostly horizontal scrolls. Interception inside the pager itself is
 * left to ViewPager.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ListViewPager extends ViewPager
{
    private GestureDetector gestureDetector;
    View.OnTouchListener touchListener;

    public ListViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initGestureDetector();
    }

    public ListViewPager(Context context)
    {
        super(context);
        initGestureDetector();
    }

    private void initGestureDetector()
    {
        gestureDetector = new GestureDetector(new HorizontalScrollListener());
    }

    private class HorizontalScrollListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                float distanceY)
        {
            // A scroll counts as horizontal only when its x distance exceeds its y distance. For
            // example, dx 10 and dy 4 give true, while equal distances give false.
            if (Math.abs(distanceY) >= Math.abs(distanceX))
            {
                return false;
            }
            return true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // The request reaches every ancestor. ViewGroups reset it on each new ACTION_DOWN, and
        // calling it on every event sets it again for each gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return super.onInterceptTouchEvent(ev);
    }

}
