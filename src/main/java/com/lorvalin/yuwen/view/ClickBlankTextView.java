/*
 * Extends AppCompatTextView so that a single tap is turned into the character under the finger and
 * reported to an OnTextClickListener. onTouchEvent passes every event to a GestureDetector whose
 * TapListener maps the tap position through the text Layout to a character offset. Taps with no
 * listener or layout, taps past the text end, and taps on characters outside the accepted set fall
 * back to normal TextView handling. When a tap is reported, the optional SelectableTextHelper has
 * its selection reset and hidden.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.jaeger.library.SelectableTextHelper;
import com.lorvalin.yuwen.entity.TextTermInfo;

import java.util.List;

// 支持空白处被点击的TextView
public class ClickBlankTextView extends AppCompatTextView {
    private static final String TAG = "ClickBlankTextView";

    private Context context;
    private GestureDetector gestureDetector;
    private OnTextClickListener textClickListener;
    private SelectableTextHelper blankClickHandler;

    public ClickBlankTextView(Context context) {
        super(context);
        initGesture(context);
    }

    private void initGesture(Context context) {
        this.context = context;
        this.gestureDetector = new GestureDetector(context, new TapListener());
        // Being clickable makes TextView keep receiving a touch sequence after ACTION_DOWN, so the
        // detector also sees the up event.
        this.setClickable(true);
    }

    public ClickBlankTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGesture(context);
    }

    public ClickBlankTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGesture(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private class TapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            if (textClickListener == null) {
                return super.onSingleTapUp(event);
            }

            int off = 0;
            Layout layout = getLayout();
            if (layout == null) {
                return super.onSingleTapUp(event);
            }
            int viewPositionX = (int) event.getX();
            int viewPositionY = (int) event.getY();

            // Coordinates are moved into the text area: left padding is always removed, and top
            // padding only when it is positive.
            int realPositionX = viewPositionX - getPaddingLeft();

            int realPositionY = viewPositionY;
            if (getPaddingTop() > 0) {
                realPositionY = viewPositionY - getPaddingTop();
            }

            int lineNumber = layout.getLineForVertical(realPositionY);

            int realLength = getText().length();

            // getOffsetForHorizontal returns the nearest boundary, which can be the one after the
            // tapped character. When that offset's left edge lies right of the tap, stepping left
            // gives the character under it. Example: at x 35, a boundary at 45 steps back to the
            // character starting at 30.
            int on = layout.getOffsetForHorizontal(lineNumber, realPositionX);


            if ((int) layout.getPrimaryHorizontal(on) > realPositionX) {
                off = layout.getOffsetToLeftOf(on);
            } else {
                off = on;
            }
            // Negative offsets are clamped to the first character. An offset past the last
            // character means the tap was after the text, so it is not reported.
            if (off < 0) {
                off = 0;
            } else {
                if (off > realLength - 1) {
                    return super.onSingleTapUp(event);
                }
            }

            char c = getText().charAt(off);
            String strClickText = "";
            // Accepted chars are 0x3007 (12295), 0x3400 to 0x4DB5, 0x4E00 to 0x9FA5, and 0xFF3F;
            // for any other char the method returns false.
            if (c >= 12295
                    && (c <= 0x3007 || c >= 0x3400)
                    && (c <= 0x4DB5 || c >= 0x4E00)
                    && (c <= 0x9FA5 || c == 0xFF3F)) {
                strClickText = String.valueOf(c);
            } else {
                return false;
            }

            // x is the raw view coordinate, while y has had top padding removed.
            textClickListener.onTextClick(ClickBlankTextView.this, strClickText, off,
                    viewPositionX, realPositionY);
            return true;
        }
    }

    /**
     * off is the char offset in getText() of the tapped character.
     */
    public interface OnTextClickListener {
        void onTextClick(TextView textView, String text, int off, int viewPositionX,
                         int viewPositionY);
    }

    public void setOnTextClickListener(OnTextClickListener listener) {
        textClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            // The detector returns true only when onSingleTapUp handled a tap, because the other
            // SimpleOnGestureListener callbacks return false. Only then are resetSelectionInfo() and hideSelectView() called on
            // blankClickHandler, and the event skips TextView's own handling.
            if (gestureDetector.onTouchEvent(event)) {
                if (blankClickHandler != null) {
                    blankClickHandler.resetSelectionInfo();
                    blankClickHandler.hideSelectView();
                }
                return true;
            } else {
                return super.onTouchEvent(event);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onPreDraw() {
        return super.onPreDraw();
    }

    /**
     * 设置文本，采用SpannableString显示
     */
    private void setSpannableText(CharSequence text, List<String> termWords, List<TextTermInfo> termInfos) {
        this.setText(new SpannableString(text));
    }

    private void setTextHelper(SelectableTextHelper textHelper) {
        this.blankClickHandler = textHelper;
    }
}
