/*
 * Derives one side of the frame from the other during measurement, using aspectRatio as width
 * divided by height. The mode and ratio come from styled XML attributes in the constructor or from
 * the setters, and each setter requests a new layout. WIDTH mode keeps the given height and
 * computes the width from it. HEIGHT mode keeps the given width and computes the height from it.
 * Any other mode value passes the parent's specs through unchanged.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lorvalin.yuwen.R;

//自动缩放到固定宽高比例的FrameLayout
public class AutoAspectFrameLayout extends FrameLayout {

    /**
     * Kept as an int ordinal so the XML integer attribute and the enum setter share one field; any
     * value other than 1 or 2 behaves like NONE.
     */
    private int aspectMode = AspectMode.NONE.ordinal();
    private float aspectRatio = 1.0f;

    public enum AspectMode {
        NONE, WIDTH, HEIGHT
    }

    public AutoAspectFrameLayout(Context context) {
        super(context);
    }

    public AutoAspectFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoAspectFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AutoAspectFrameLayout, 0, 0);
        // Mode is read from styleable index 1 and ratio from index 0, defaulting to NONE and 1.
        int mode = a.getInt(1, AspectMode.NONE.ordinal());
        float ratio = a.getFloat(0, 1);
        a.recycle();

        setAspectRatio(ratio);
        setAutoAspect(mode);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // WIDTH mode with height 200 and ratio 1.5 measures exactly 300 by 200; it is skipped when
        // the height is UNSPECIFIED, because that size carries no limit.
        if (aspectMode == AspectMode.WIDTH.ordinal() && heightMode != MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (heightSize * aspectRatio),
                    MeasureSpec.EXACTLY);
        } else if (aspectMode == AspectMode.HEIGHT.ordinal()
                && widthMode != MeasureSpec.UNSPECIFIED) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
            // HEIGHT mode with width 300 and ratio 1.5 gives height (int) 200.0 = 200; the
            // fraction is truncated, not rounded.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSize / aspectRatio),
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void setAutoAspect(AspectMode mode) {
        this.aspectMode = mode.ordinal();
        requestLayout();
    }

    /**
     * Takes a raw ordinal, as the XML attribute supplies it, with no range check.
     */
    public void setAutoAspect(int mode) {
        this.aspectMode = mode;
        requestLayout();
    }
}
