/*
 * Shows one character centered inside a square grid background. The inflated layout holds a square
 * parent and a text view; attributes or setTextSize size the square, and a posted runnable runs
 * after layout, shifts the text by half the height difference with a negative top margin, then
 * shows both views. Background and pressed state set on this view are forwarded to the square, so
 * selector drawables react there. The one-argument constructor only inflates, with no styling and
 * no centering pass.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.FontUtils;

public class TianZiView extends FrameLayout {
    private TextView hanziText;
    private View textParent;

    public TianZiView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FrameLayout layout = (FrameLayout) layoutInflater.inflate(R.layout.tian_zi_view, this);
        hanziText = layout.findViewById(R.id.text_view);
        textParent = layout.findViewById(R.id.text_parent);
    }

    /**
     * Styleable attributes are read by index: 0 is the square side, 1 the selector flag, 2 the
     * color and 3 the text size.
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        initView(context);

        Typeface tf = FontUtils.getTypeface(context, 1);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.S1);
        int hanziColor = typedArray.getColor(2, 0xff333333);
        // The defaults 40 and 48 are scaled by density.
        float hanziSize = typedArray.getDimension(3, AppUtils.getDensity(context) * (40));
        float requestHeight = typedArray.getDimension(0, AppUtils.getDensity(context) * (48));
        boolean shouldSelector = typedArray.getBoolean(1, false);
        typedArray.recycle();

        hanziText.setTextColor(hanziColor);
        hanziText.setTextSize(TypedValue.COMPLEX_UNIT_PX, hanziSize);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textParent.getLayoutParams();
        // Width and height take the same value so the background stays square.
        params.height = (int) requestHeight;
        params.width = (int) requestHeight;
        textParent.setLayoutParams(params);
        if (shouldSelector) {
            textParent.setBackgroundResource(R.drawable.tian_zi_ge_selector);
        } else {
            textParent.setBackgroundResource(R.drawable.hanzi_bg);
        }
        hanziText.setTypeface(tf);
        // Posted so the heights are read after layout, when both are known.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Example: text 71px tall in a 60px square gives 11, rounded up to 12 and halved
                // to 6, so the top margin is -6 and the text is pulled up to center it. A negative
                // gap such as -11 has remainder -1 in Java, so it is not rounded; it halves to -5
                // and gives a top margin of 5.
                int gap = hanziText.getHeight() - textParent.getHeight();
                if (gap % 2 == 1) {
                    gap++;
                }
                gap = gap / 2;
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) hanziText.getLayoutParams();
                params.setMargins(params.leftMargin, -gap, params.rightMargin, params.bottomMargin);
                hanziText.setLayoutParams(params);
                hanziText.setVisibility(VISIBLE);
                textParent.setVisibility(VISIBLE);
            }
        });

    }

    @Override
    public void setBackgroundResource(int resId) {
        textParent.setBackgroundResource(resId);
    }

    public void setHanziText(String text) {
        this.hanziText.setText(text);
    }

    @Override
    public void setPressed(boolean pressed) {
        textParent.setPressed(pressed);
    }

    public void setTextSize(int textSize) {
        hanziText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textParent.getLayoutParams();
        // The square side is 1.2 times the text size in integer math; for example, 50px text gives
        // a 60px square.
        params.height = textSize * 6 / 5;
        params.width = textSize * 6 / 5;
        textParent.setLayoutParams(params);
        // Posting on textParent delays recentering until the new size has been laid out.
        textParent.post(new Runnable() {
            @Override
            public void run() {
                int gap = hanziText.getHeight() - textParent.getHeight();
                if (gap % 2 == 1) {
                    gap++;
                }
                gap = gap / 2;
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) hanziText.getLayoutParams();
                params.setMargins(params.leftMargin, -gap, params.rightMargin, params.bottomMargin);
                hanziText.setLayoutParams(params);
                hanziText.setVisibility(VISIBLE);
                textParent.setVisibility(VISIBLE);
            }
        });

    }

    public void setHanziText(CharSequence text) {
        this.hanziText.setText(text);
    }

    public TianZiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }
}
