/*
 * A RelativeLayout that supports percentage sizes for its children. Its LayoutParams collect
 * percentage values from attributes, and a PercentLayoutHelper bound to this layout adjusts them
 * before measuring and is called again after layout. A second measure pass runs when the helper
 * asks for one.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {

    private final PercentLayoutHelper helper = new PercentLayoutHelper(this);
  
    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public PercentRelativeLayout(Context context) {
        super(context);
    }

    // 先按百分比调整子View的布局参数，再测量
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper must act before the superclass measures; otherwise the children would be
        // measured with their plain sizes.
        helper.adjustChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 需要时再测量一次
        if (helper.shouldRemeasure()) {
            // Only when shouldRemeasure returns true after the first measurement; the specs are
            // unchanged.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Called once the superclass has finished placing the children.
        helper.afterLayout();
    }
    
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children from XML get percentage-aware params read from their attributes.
        return new PercentRelativeLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Without explicit params a child fills the parent and has no percentage info yet.
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Picks up percentage dimensions from the attributes.
     */
    public static class LayoutParams extends RelativeLayout.LayoutParams
            implements PercentLayoutHelper.PercentLayoutParams {
    	
       /**
        * Null for params made from sizes or copies; filled on first request.
        */
       private PercentLayoutHelper.PercentLayoutInfo percentInfo;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            percentInfo = PercentLayoutHelper.getPercentLayoutInfo(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
        
        /**
         * Copying from other params carries over size or margins only, so the copy has no
         * percentage info.
         */
        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        @Override
        public PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
            // Never returns null; the empty info created here is kept for later calls.
            if(percentInfo == null){
            	percentInfo = new PercentLayoutHelper.PercentLayoutInfo();
            }
            return percentInfo;
        }

		@Override
		protected void setBaseAttributes(TypedArray a, int widthAttr,
				int heightAttr) {
            // Lets the helper handle reading width and height in place of the RelativeLayout
            // default.
            PercentLayoutHelper.fetchWidthAndHeight(this, a, widthAttr, heightAttr);
		}
    }
}
