/*
 * A ViewPager that can be locked and that releases drags moving clearly sideways and also slightly
 * vertically. initTouchSlop derives both thresholds from the system paging slop.
 * onInterceptTouchEvent compares each move with the press position, and both intercept and touch
 * handling go to ViewPager only while scanScrollEnabled is true.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

public class SensitiveViewPager extends ViewPager {

	private int verticalSlop;  //纵向移动阈值，为touchSlop的四分之一
    
    private int touchSlop;
    private float lastX; 
    private float lastY;
    private boolean scanScrollEnabled = true;
  
	 private final int defaultSlop = 64;  //获取系统阈值失败时的默认值
    public SensitiveViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }
     
    public SensitiveViewPager(Context context) {
        super(context);
        initTouchSlop(context);
    }
 
    private void initTouchSlop(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
       try{
    	   touchSlop =  configuration.getScaledPagingTouchSlop();
       }catch (Exception e){
    	   touchSlop = defaultSlop;
       }
      
       // Example: a paging slop of 32 px gives 8 px; integer division drops any remainder.
       verticalSlop = touchSlop / 4;
       
    }
 
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Masking the action keeps multi-touch pointer events from hiding the down and move cases.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                lastX = ev.getX();
                lastY = ev.getY(); 
                break;
            }
            case MotionEvent.ACTION_MOVE: {
            	float lastXDiff = ev.getX();
                float lastYDiff = ev.getY();

            	float xDiff = Math.abs(lastXDiff - lastX);
                float yDiff = Math.abs(lastYDiff - lastY);

                // Both distances must exceed their limits. With slop 32, a move 40 px sideways and
                // 10 px down returns false, while 40 sideways and 5 down goes on to ViewPager.
                if(xDiff > touchSlop && yDiff > verticalSlop){
                	return false;
                }
                break;
            }
        }
        boolean result = false;
        // When locked, the pager never intercepts, and onTouchEvent below also returns false, so
        // paging stops completely.
        if(scanScrollEnabled){
        	result = super.onInterceptTouchEvent(ev);
        }
      
        return result;
    }
 
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	boolean result = false;
        if(scanScrollEnabled){
        	result = super.onTouchEvent(ev);
        }
    	
    	return result ;
    }
 
    public void setScanScroll(boolean scanScrollEnabled) {
        // false turns off paging in both touch handlers; true hands events to ViewPager as usual.
        this.scanScrollEnabled = scanScrollEnabled;
    }
    
}
