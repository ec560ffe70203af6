/*
 * Keeps the pull-to-refresh layout from taking horizontal drags: each press records its X and
 * clears a per-gesture flag, and once a move strays sideways past the system touch slop, the
 * layout stops intercepting for the rest of that gesture and leaves it to the child views.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 水平viewpager和下拉刷新冲突，禁止横向刷新
 * 横向移动超过一定的像素时不拦截，交给子View处理
 */
public class OnlyVerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    
    private boolean intercepting;  //本次手势是否已判定为横向拖动
	private float downX;  //按下时的X
	private int touchSlop;  //判定横向拖动的最小阈值

	public OnlyVerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}
	
	//移动时判断这次拖动是否为横向滑动，横向滑动时不进行下拉刷新
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
	    switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	            // Only X is compared later, so vertical travel never counts toward the horizontal
	            // test.
	            downX = MotionEvent.obtain(event).getX();
	            intercepting = false;   //在每次按下时，要重新判断
	            break;
	        case MotionEvent.ACTION_MOVE:
	            float xDiff = Math.abs(event.getX() - downX);
	            // Example: with a 16 px slop, a move 20 px from the press sets the flag, and later
	            // moves that come back within 16 px still return false.
	            if (intercepting || xDiff > touchSlop) {   //横向拖动超过阈值时，不拦截
	                // 本次手势内保持不拦截
	                intercepting = true;
	                return false;		
	            }
	            break;
	    }
	    return super.onInterceptTouchEvent(event); //否则还是拖动下拉刷新
	}

}
