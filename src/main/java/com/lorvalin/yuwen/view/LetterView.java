/*
 * Draws a vertical index bar of "#" and A to Z, each letter in an equal-height cell, with the
 * selected cell in COLOR_SELECTED. A touch maps its y position to a cell index, clamps it to the
 * bar, reports it to the listener and redraws. setSelectedIndex lets the owner move the highlight
 * without a touch.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LetterView extends View
{
    private static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * NO_SELECTION is 0, the index of "#", so "#" is drawn highlighted until another index is set.
     */
    private int selectedIndex = NO_SELECTION;
    private Paint paint;

    public static final int TEXT_SIZE = 24;
    public static final int COLOR_SHADOW = 0xaa876881;
    public static final int COLOR_NORMAL = 0xff666666;
    public static final int COLOR_SELECTED = 0xff00b4ff;

    private int width, height, cellHeight;

    private OnLetterChangeListener letterListener;

    public static final int NO_SELECTION = 0;

    public LetterView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaint();
    }

    private void initPaint()
    {
        paint = new Paint();

        paint.setAntiAlias(true);
        // Paint text size is in pixels, so the letters do not scale with screen density.
        paint.setTextSize(TEXT_SIZE);
        paint.setFakeBoldText(true);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The size is measured on the first draw with a nonzero size and then kept, so later size
        // changes are not picked up. For example, a height of 540 gives a cellHeight of 540 / 27 =
        // 20.
        if (width == 0 || height == 0)
        {
            width = getWidth();
            height = getHeight();
            cellHeight = height / (LETTERS.length());
        }
        for (int i = 0; i < LETTERS.length(); i++)
        {
            if (selectedIndex == i)
            {
                paint.setColor(COLOR_SELECTED);
            }
            else
            {
                paint.setColor(COLOR_NORMAL);
            }

            float x = (width - paint.measureText(LETTERS.charAt(i) + "")) / 2f;
            // Centres each letter horizontally and puts its baseline at the cell's middle; with
            // cellHeight 20, "A" (index 1) is drawn at y = 30.
            float y = cellHeight * i + cellHeight / 2;
            canvas.drawText(LETTERS.charAt(i) + "", x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // For example, y = 65 with cellHeight 20 gives index 3, which is "C". Positions above or
        // below the bar clamp to 0 or 26.
        selectedIndex = (int) (event.getY() / cellHeight);
        if (selectedIndex < 0)
        {
            selectedIndex = 0;
        }
        if (selectedIndex > LETTERS.length() - 1)
        {
            selectedIndex = LETTERS.length() - 1;
        }
        if (letterListener != null)
        {
            // Called on every touch event, including each move and the release, even if the index
            // has not changed.
            letterListener.onLetterChanged(selectedIndex);
        }
        invalidate();
        event.getAction();
        // Consuming every event keeps the move and release events of the gesture coming to this
        // view.
        return true;
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener)
    {
        this.letterListener = listener;
    }

    public void setSelectedIndex(int index)
    {
        selectedIndex = index;
        invalidate();
    }

    public interface OnLetterChangeListener
    {
        void onLetterChanged(int position);
    }
}
