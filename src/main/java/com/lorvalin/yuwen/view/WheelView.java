/*
 * Keeps an index into a ListDataSource and draws rows centered on it, with one extra row beyond
 * the five visible on each side. Dragging adds up a pixel offset. Each time the offset passes half
 * a row, the index steps and the offset drops by a row. Release snaps the offset back to zero, so
 * there is no fling or animation. setCurrentItem is the only place the index changes, and it
 * notifies the BirthDialog listeners.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel. It shows a few rows of the adapter around the current item, which sits in
 * the middle with its label, and is turned by dragging.
 */
public class WheelView extends View {
    /** Rows shown at once; the middle one is the current item. */
    private static final int VISIBLE_ITEMS = 5;

    /** Text size in pixels; 0 takes the default of 18dp. */
    public int textSize;
    /** Extra height in pixels added to every row. */
    public int itemPadding;

    private ListDataSource adapter;
    private int currentItem;
    private boolean cyclic;
    private String label;
    /**
     * Called in registration order on each index change, with the old and new index. Duplicates
     * are not filtered, so a listener added twice is called twice.
     */
    private final List<BirthDialog.OnWheelChangedListener> changedListeners = new ArrayList<>();

    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private float lastTouchY;
    /**
     * Pixel shift of all rows from their rest position during a drag; a positive value moves rows
     * down. After each move it stays within half a row, except at a non-cyclic end, and it is
     * reset on release.
     */
    private float scrollOffset;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(ListDataSource adapter) {
        this.adapter = adapter;
        // A shorter list keeps the position inside its range, e.g. day 31 becomes 30 in April.
        int count = getItemCount();
        if (currentItem >= count) {
            setCurrentItem(Math.max(count - 1, 0));
        }
        // requestLayout is needed because the new adapter's header count can change the measured
        // width.
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out-of-range indexes wrap on a cyclic wheel and are ignored otherwise. A change is reported
     * to the listeners.
     */
    public void setCurrentItem(int index) {
        int count = getItemCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // The double modulo handles negative indexes too: with 12 items, -1 becomes 11 and 13
            // becomes 1.
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (BirthDialog.OnWheelChangedListener listener : changedListeners) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    public void addChangedListener(BirthDialog.OnWheelChangedListener listener) {
        changedListeners.add(listener);
    }

    private int getItemCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private int getTextSizePx() {
        if (textSize > 0) {
            return textSize;
        }
        return (int) (18 * getResources().getDisplayMetrics().density);
    }

    private int getRowHeight() {
        // Row height is the text size plus the larger of itemPadding and half the text size. At
        // density 2 with the defaults that is 36 + 18 = 54 px, and five rows give a content height
        // of 270 px.
        return getTextSizePx() + Math.max(itemPadding, getTextSizePx() / 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        itemPaint.setTextSize(getTextSizePx());
        int chars = adapter == null ? 0 : adapter.getHeaderCount();
        // getHeaderCount gives the widest item in characters.
        int width = (int) (itemPaint.measureText("0") * Math.max(chars, 2) * 1.5f);
        if (label != null) {
            // The label's width is added twice, which leaves room on the right of the centered
            // text for the label.
            width += (int) itemPaint.measureText(label) * 2;
        }
        width += getPaddingLeft() + getPaddingRight();
        int height = getRowHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemCount();
        int rowHeight = getRowHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        itemPaint.setTextSize(getTextSizePx());
        itemPaint.setTextAlign(Paint.Align.CENTER);

        linePaint.setColor(Color.LTGRAY);
        // Two separator lines frame the middle row and are drawn even when there are no items.
        canvas.drawLine(0, centerY - rowHeight / 2f, getWidth(), centerY - rowHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + rowHeight / 2f, getWidth(), centerY + rowHeight / 2f, linePaint);
        if (count == 0) {
            return;
        }

        Paint.FontMetrics fm = itemPaint.getFontMetrics();
        // Shifting the baseline by minus half of ascent plus descent puts the vertical center of
        // the text on y.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        // Three rows each way: the two neighbours plus one partly hidden row that slides in while
        // scrollOffset is not zero.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                if (!cyclic) {
                    continue;
                }
                index = ((index % count) + count) % count;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * rowHeight + scrollOffset;
            boolean current = i == 0;
            itemPaint.setColor(current ? Color.BLACK : Color.GRAY);
            itemPaint.setFakeBoldText(current);
            canvas.drawText(text, centerX, y + baselineShift, itemPaint);
            if (current && label != null) {
                itemPaint.setTextAlign(Paint.Align.LEFT);
                // The label starts a quarter of the text size to the right of the current item's
                // text.
                canvas.drawText(label, centerX + itemPaint.measureText(text) / 2f + getTextSizePx() / 4f,
                        y + baselineShift, itemPaint);
                itemPaint.setTextAlign(Paint.Align.CENTER);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemCount() == 0) {
            return false;
        }
        int rowHeight = getRowHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                // Stops a scrolling parent from taking over the gesture once a drag starts here.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastTouchY;
                lastTouchY = event.getY();
                // Dragging down by a row brings the previous item into the middle.
                while (scrollOffset > rowHeight / 2f && (cyclic || currentItem > 0)) {
                    scrollOffset -= rowHeight;
                    setCurrentItem(currentItem - 1);
                }
                // Dragging up past half a row moves to the next item. At a non-cyclic end the loop
                // stops and the offset is left unconsumed.
                while (scrollOffset < -rowHeight / 2f && (cyclic || currentItem < getItemCount() - 1)) {
                    scrollOffset += rowHeight;
                    setCurrentItem(currentItem + 1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release snaps back to the resting position without animation; the index chosen
                // during the drag stays.
                scrollOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
