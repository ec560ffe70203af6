/*
 * Paints itself from the size passed in, not from its measured bounds, so the layout should give
 * it exactly size by size pixels.
 */
package com.lorvalin.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Round close button of size x size pixels drawn as a cross on a dark disc.
 */
public class CloseButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;

    public CloseButton(Context context, int size) {
        super(context);
        this.size = size;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = size / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawCircle(r, r, r, paint);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(size / 10f);
        // The cross spans 30% to 70% of the side: for size 40 it runs from 12 to 28 on both axes,
        // with a 4 px stroke.
        float d = size * 0.3f;
        canvas.drawLine(d, d, size - d, size - d, paint);
        canvas.drawLine(size - d, d, d, size - d, paint);
    }
}
