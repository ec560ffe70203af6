/*
 * A FrameLayout whose children can be sized by percentages. Its LayoutParams read the percentage
 * values from layout attributes, and a PercentLayoutHelper bound to this layout works on those
 * params around each pass. onMeasure hands the helper the parent specs, measures, and measures
 * again if the helper asks. onLayout places the children and then calls the helper's afterLayout
 * hook.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 支持按百分比设置子View尺寸的FrameLayout
 */
public class PercentFrameLayout extends FrameLayout {

    private final PercentLayoutHelper helper = new PercentLayoutHelper(this);
  
    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public PercentFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public PercentFrameLayout(Context context) {
        super(context);
    }

    // 先按百分比调整子View的布局参数，再测量
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper sees the parent specs before the superclass measures, so anything it changes
        // in the children's params takes effect in this same pass.
        helper.adjustChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 需要时再测量一次
        if (helper.shouldRemeasure()) {
            // The second pass reuses the same specs and runs only when shouldRemeasure is true
            // after the first pass.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after the superclass has positioned the children, once per layout pass.
        helper.afterLayout();
    }
    
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Inflated children get percentage-aware params, built from the same AttributeSet the
        // framework passes in.
        return new PercentFrameLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill the parent both ways and carry no percentage info
        // until getPercentLayoutInfo creates an empty one.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Picks up percentage dimensions from the attributes.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams
            implements PercentLayoutHelper.PercentLayoutParams {
    	
       /**
        * Null for params built from sizes or from plain params; getPercentLayoutInfo fills it on
        * first use.
        */
       private PercentLayoutHelper.PercentLayoutInfo percentInfo;

        public LayoutParams(Context c, AttributeSet attrs) {  //通过LayoutInflater加载布局时用到
            super(c, attrs);
            percentInfo = PercentLayoutHelper.getPercentLayoutInfo(c, attrs);  //从布局属性中读取百分比的值
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, int gravity) {
            super(width, height, gravity);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(FrameLayout.LayoutParams source) {
            // The cast picks the margin-copying superclass constructor, which does not take
            // gravity, so gravity is copied by hand.
            super((ViewGroup.MarginLayoutParams) source);
            this.gravity = source.gravity;
        }

        public LayoutParams(PercentFrameLayout.LayoutParams source) {
            this((FrameLayout.LayoutParams) source);

            // The reference is shared, not copied, so both params objects see any change made to
            // this info.
            this.percentInfo = source.percentInfo;
        }

        @Override
        public PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
            // Creating it lazily means callers never receive null, and the new object stays with
            // these params.
            if(percentInfo == null){
            	percentInfo = new PercentLayoutHelper.PercentLayoutInfo();
            }
            return percentInfo;
        }

		@Override
		protected void setBaseAttributes(TypedArray a, int widthAttr,
				int heightAttr) {
            // The framework calls this from the attribute-based constructor; delegating lets the
            // helper decide how width and height are read from the attributes.
            PercentLayoutHelper.fetchWidthAndHeight(this, a, widthAttr, heightAttr);
		}
    }
}
