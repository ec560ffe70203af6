/*
 * Draws a button background from theme attributes rather than a drawable resource: rounded fill
 * and stroke colours for the disabled, selected, pressed and normal states. The constructor reads
 * the attributes, centres the text and, unless the deferred flag is set, builds the state list at
 * once with the given corner radius. createShape builds one state's fill and stroke layers, and
 * applyStateBackground collects them into a StateListDrawable. In deferred mode the background
 * waits for onSizeChanged, which uses half the height as the radius, and onMeasure enlarges the
 * view by the stroke on every side.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

import com.lorvalin.yuwen.R;

public class YaoGuoButton extends AppCompatButton {

    private float cornerRadius;
    private int normalFillColor;
    private int pressedFillColor;
    private int disabledFillColor;
    private int selectedFillColor;
    private int normalStrokeColor;
    private int pressedStrokeColor;
    private int disabledStrokeColor;
    private int selectedStrokeColor;
    private float strokeWidth;
    private boolean deferBackground;
    
    public YaoGuoButton(Context context) {
        this(context, null);
    }

    public YaoGuoButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YaoGuoButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 获得主题中定义的属性
        Theme theme = context.getTheme();
        // Values are read by index from R.styleable.c2: 0 radius, 1 deferred flag, 2 to 5 fill
        // colours and 6 to 9 stroke colours (normal, disabled, pressed, selected), and 10 stroke
        // width. Unset pressed, disabled and selected colours fall back to the normal one.
        TypedArray typedArray = theme.obtainStyledAttributes(attrs,
                R.styleable.c2, 0, 0);
        cornerRadius = typedArray
                .getDimensionPixelSize(0, 0);
        deferBackground = typedArray.getBoolean(1, false);
        normalFillColor = typedArray.getColor(2, 0);
        pressedFillColor = typedArray.getColor(4, normalFillColor);
        disabledFillColor = typedArray.getColor(3, normalFillColor);
        selectedFillColor = typedArray.getColor(5, normalFillColor);
        normalStrokeColor = typedArray.getColor(6, 0);
        pressedStrokeColor = typedArray.getColor(8, normalStrokeColor);
        disabledStrokeColor = typedArray.getColor(7, normalStrokeColor);
        selectedStrokeColor = typedArray.getColor(9, normalStrokeColor);
        // An unset width is -1, which turns the stroke off in createShape and in onMeasure.
        strokeWidth = typedArray.getDimensionPixelSize(10, -1);
        typedArray.recycle();
        // 设置默认居中
        setGravity(Gravity.CENTER);
        if (!deferBackground) {
            applyStateBackground(cornerRadius);
        }
    }

    /**
     * Colour 0 counts as no colour. Returns null when there is neither a fill nor a stroke of
     * positive width, so applyStateBackground skips that state.
     */
    private Drawable createShape(float cornerRadius, int fillColor, int strokeColor, float strokeWidth) {
        if (fillColor == 0 && (strokeColor == 0 || strokeWidth <= 0)) {
            return null;
        }
        ShapeDrawable fillShapeDrawable = null;
        ShapeDrawable strokeShapeDrawable = null;
        if (fillColor != 0) {
            // 设置圆角
            RoundRectShape fillShape;
            if (cornerRadius == 0) {
                fillShape = new RoundRectShape(null, null, null);
            } else {
                fillShape = new RoundRectShape(new float[] {cornerRadius, cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, null, null);
            }

            fillShapeDrawable = new ShapeDrawable(fillShape);
            fillShapeDrawable.getPaint().setStyle(Paint.Style.FILL);
            fillShapeDrawable.getPaint().setColor(fillColor);
        }
        if (strokeColor != 0 && strokeWidth > 0) {
            RoundRectShape strokeShape;
            if (cornerRadius == 0) {
                strokeShape = new RoundRectShape(null, null, null);
            } else {
                // The inner hole is inset by the stroke width and its corner radius shrinks by the
                // same amount: radius 20 with stroke 4 gives inner corners of 16. It reads the
                // field strokeWidth, which is also what every caller passes.
                float strokeCornerRadius = cornerRadius - this.strokeWidth;
                strokeShape = new RoundRectShape(new float[] {cornerRadius, cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, new RectF(this.strokeWidth,
                        this.strokeWidth, this.strokeWidth, this.strokeWidth), new float[] {
                        strokeCornerRadius, strokeCornerRadius, strokeCornerRadius, strokeCornerRadius,
                        strokeCornerRadius, strokeCornerRadius, strokeCornerRadius, strokeCornerRadius });
            }

            strokeShapeDrawable = new ShapeDrawable(strokeShape);
            strokeShapeDrawable.getPaint().setStyle(Paint.Style.STROKE);
            strokeShapeDrawable.getPaint().setStrokeWidth(strokeWidth);
            strokeShapeDrawable.getPaint().setColor(strokeColor);
        }
        if (fillShapeDrawable == null) {
            return strokeShapeDrawable;
        }
        if (strokeShapeDrawable == null) {
            return fillShapeDrawable;
        }
        // The fill is the bottom layer and the stroke is drawn over it.
        return new LayerDrawable(new Drawable[] {fillShapeDrawable, strokeShapeDrawable});
    }

    /**
     * A StateListDrawable uses the first state that matches, in the order added, so disabled wins
     * over selected, selected over pressed, and the wildcard normal entry must come last. A state
     * with no shape falls through to the later entries.
     */
    private void applyStateBackground(float cornerRadius) {
        StateListDrawable stateShapeDrawable = new StateListDrawable();
        Drawable shapeDrawable = createShape(cornerRadius, disabledFillColor, disabledStrokeColor, strokeWidth);
        if (shapeDrawable != null) {
            stateShapeDrawable.addState(new int[] {-android.R.attr.state_enabled}, shapeDrawable);
        }
        shapeDrawable = createShape(cornerRadius, selectedFillColor, selectedStrokeColor, strokeWidth);
        if (shapeDrawable != null) {
            stateShapeDrawable.addState(new int[] {android.R.attr.state_selected}, shapeDrawable);
        }
        shapeDrawable = createShape(cornerRadius, pressedFillColor, pressedStrokeColor, strokeWidth);
        if (shapeDrawable != null) {
            stateShapeDrawable.addState(new int[] {android.R.attr.state_pressed}, shapeDrawable);
        }
        shapeDrawable = createShape(cornerRadius, normalFillColor, normalStrokeColor, strokeWidth);
        if (shapeDrawable != null) {
            stateShapeDrawable.addState(StateSet.WILD_CARD, shapeDrawable);
        }
       
        setBackgroundDrawable(stateShapeDrawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Adds the stroke to both sides of each dimension: a 100 by 40 measure with stroke 3
        // becomes 106 by 46.
        if (strokeWidth > 0) {
            setMeasuredDimension((int) (getMeasuredWidth() + strokeWidth * 2),
                    (int) (getMeasuredHeight() + strokeWidth * 2));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilt on each non-zero size change; a height of 80 gives a radius of 40, so the ends
        // are fully round.
        if (deferBackground && w != 0 && h != 0) {
            applyStateBackground(h * 0.5f);
        }
    }
}
