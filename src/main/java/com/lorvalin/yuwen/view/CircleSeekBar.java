/*
 * Draws a clockwise arc that starts at the top of the view, with its angle proportional to
 * progress out of 100. Ring radius, stroke width and color come from the CircleSeekBar styled
 * attributes. setProgress stores the value and requests a redraw, and onDraw centres the arc in
 * the view's current size.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorvalin.yuwen.R;

public class CircleSeekBar extends View {
    private RectF arcBounds;
    private Paint paint;

    private int maxProgress;
    private int progress;

    private int centerX;
    private int centerY;

    private float ringRadius;
    private float arcRadius;
    private float strokeWidth;
    private int color;

    public CircleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        maxProgress = 100;
        arcBounds = new RectF();

        readAttributes(context, attrs);
        initPaint();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleSeekBar, 0, 0);
        // attribute indices: 0 ring radius, 1 ring color, 2 ring width
        ringRadius = a.getDimension(0, 80);
        strokeWidth = a.getDimension(2, 10);
        color = a.getColor(1, 0xFFFFFFFF);
        // The arc is drawn along the outer half of the stroke, so the default radius 80 and width
        // 10 give an arc radius of 85.
        arcRadius = ringRadius + strokeWidth / 2;
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The centre is worked out again on each draw, so the arc follows size changes.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        if (progress > 0) {
            arcBounds.left = centerX - arcRadius;
            arcBounds.top = centerY - arcRadius;
            // Same as centerX + arcRadius, so the bounds form a square around the centre.
            arcBounds.right = arcRadius * 2 + centerX - arcRadius;
            arcBounds.bottom = 2 * arcRadius + centerY - arcRadius;
            // A start angle of -90 is the top; progress 25 of 100 sweeps 0.25 * 360 = 90 degrees,
            // and useCenter false draws only the arc.
            canvas.drawArc(arcBounds, -90, progress / (float)maxProgress * 360, false, paint);
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }
}
