/*
 * A LinearLayout whose children can be sized by percentages. The nested LayoutParams pull
 * percentage values from layout attributes, and a PercentLayoutHelper tied to this layout acts
 * before measuring and after layout. Measuring may run twice when the helper requests it.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class PercentLinearLayout extends LinearLayout {

    private final PercentLayoutHelper helper = new PercentLayoutHelper(this);
  
    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public PercentLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public PercentLinearLayout(Context context) {
        super(context);
    }

    // 先按百分比调整子View的布局参数，再测量
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Must come before super.onMeasure so that params changed by the helper are used when the
        // children are measured.
        helper.adjustChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 需要时再测量一次
        if (helper.shouldRemeasure()) {
            // A repeat pass with the same specs, taken only when shouldRemeasure reports true.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The helper hook runs after the children have been placed.
        helper.afterLayout();
    }
    
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Ensures inflated children carry percentage info read from their XML attributes.
        return new PercentLinearLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Default params fill the parent and start without percentage info.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Picks up percentage dimensions from the attributes.
     */
    public static class LayoutParams extends LinearLayout.LayoutParams
            implements PercentLayoutHelper.PercentLayoutParams {
    	
       /**
        * Stays null unless built from attributes; getPercentLayoutInfo creates it on demand.
        */
       private PercentLayoutHelper.PercentLayoutInfo percentInfo;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            percentInfo = PercentLayoutHelper.getPercentLayoutInfo(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
        
        public LayoutParams(int width, int height, float a) {
            // The third argument is the LinearLayout weight.
            super(width, height, a);
        }
        
        /**
         * Copy constructors take the size (and margins, for the margin variant) but leave the
         * percentage info empty.
         */
        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        @Override
        public PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
            // Lazy creation ensures the helper always gets an object, even for params made in
            // code.
            if(percentInfo == null){
            	percentInfo = new PercentLayoutHelper.PercentLayoutInfo();
            }
            return percentInfo;
        }

		@Override
		protected void setBaseAttributes(TypedArray a, int widthAttr,
				int heightAttr) {
            // Width and height reading is routed through the helper instead of the LinearLayout
            // default.
            PercentLayoutHelper.fetchWidthAndHeight(this, a, widthAttr, heightAttr);
		}
    }
}
