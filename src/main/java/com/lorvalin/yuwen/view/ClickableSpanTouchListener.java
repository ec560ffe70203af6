package com.lorvalin.yuwen.view;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * One shared instance, created lazily, holding no per-view state.
 */
public class ClickableSpanTouchListener implements View.OnTouchListener {
    private static ClickableSpanTouchListener instance;

    public static ClickableSpanTouchListener getInstance() {
        if (instance == null) {
            instance = new ClickableSpanTouchListener();
        }

        return instance;
    }

    /**
     * Called when a touch event is dispatched to a view. This allows listeners to
     * get a chance to respond before the target view.
     *
     * @param v     The view the touch event has been dispatched to.
     * @param event The MotionEvent object containing full information about
     *              the event.
     * @return True if the listener has consumed the event, false otherwise.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // v must be a TextView that has been laid out, otherwise the cast or getLayout() throws.
        TextView textView = (TextView) v;
        CharSequence text = textView.getText();
        Spannable buffer = Spannable.Factory.getInstance().newSpannable(text);

        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts touch coordinates into text layout space by removing padding, then adding
            // the scroll offset.
            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();

            x += textView.getScrollX();
            y += textView.getScrollY();

            Layout layout = textView.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Finds the spans at the character under the finger; only the first is clicked.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            // DOWN over a link is consumed so the matching UP arrives here, and the click fires
            // only on UP. Touches off links return false and reach the view.
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(textView);
                }

                return true;
            }
        }

        return false;
    }
}
