// Stand-in for the selectable-text library's SelectableTextHelper (com.jaeger.library, not served): a long press selects the word under the finger and shows a copy pop-up; copying hands the selection to the OnSelectListener.
package com.jaeger.library;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.icu.text.BreakIterator;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SelectableTextHelper {

    private static final int SELECTED_COLOR = 0xFFAFE1F4;

    private final TextView textView;
    private final BackgroundColorSpan selectionSpan = new BackgroundColorSpan(SELECTED_COLOR);
    private OnSelectListener selectListener;
    private PopupWindow popup;
    private float touchX;
    private float touchY;
    private int selectionStart = -1;
    private int selectionEnd = -1;

    /**
     * Only the TextView is taken and the selection colour is fixed. The library's helper is made
     * through its Builder, which sets the selection colour and the colour and size of the cursor
     * handles.
     */
    public SelectableTextHelper(TextView textView) {
        this.textView = textView;
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchX = event.getX();
                touchY = event.getY();
                return false;
            }
        });
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return selectAt(touchX, touchY);
            }
        });
    }

    public void setSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    public void resetSelectionInfo() {
        selectionStart = -1;
        selectionEnd = -1;
        if (textView.getText() instanceof Spannable) {
            ((Spannable) textView.getText()).removeSpan(selectionSpan);
        }
    }

    public void hideSelectView() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    private boolean selectAt(float x, float y) {
        CharSequence text = textView.getText();
        if (text.length() == 0 || textView.getLayout() == null) {
            return false;
        }
        int offset = Math.min(textView.getOffsetForPosition(x, y), text.length() - 1);
        BreakIterator words = BreakIterator.getWordInstance();
        words.setText(text.toString());
        int end = words.following(offset);
        int start = words.previous();
        if (end == BreakIterator.DONE || start == BreakIterator.DONE || start >= end) {
            start = offset;
            end = offset + 1;
        }
        resetSelectionInfo();
        // Setting the text again drops the view's layout until the next measure; the same text
        // keeps the same positions, so the pop-up is placed with the layout taken before.
        Layout layout = textView.getLayout();
        if (!(textView.getText() instanceof Spannable)) {
            textView.setText(text, TextView.BufferType.SPANNABLE);
        }
        ((Spannable) textView.getText()).setSpan(selectionSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        selectionStart = start;
        selectionEnd = end;
        showSelectView(layout);
        return true;
    }

    private void showSelectView(Layout layout) {
        // The pop-up offers only copying and no handles are drawn, so a selection cannot be
        // widened. The library's helper also shows two draggable cursor handles and a select-all
        // action.
        if (popup == null) {
            TextView copy = new TextView(textView.getContext());
            copy.setText("复制");
            copy.setTextColor(Color.WHITE);
            copy.setBackgroundColor(0xE0333333);
            int pad = (int) (8 * textView.getResources().getDisplayMetrics().density);
            copy.setPadding(pad * 2, pad, pad * 2, pad);
            copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copySelection();
                }
            });
            popup = new PopupWindow(copy, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setOutsideTouchable(true);
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    resetSelectionInfo();
                }
            });
        }
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        textView.getLocationInWindow(location);
        int x = location[0] + textView.getTotalPaddingLeft() + (int) layout.getPrimaryHorizontal(selectionStart);
        int y = location[1] + textView.getTotalPaddingTop() + layout.getLineTop(layout.getLineForOffset(selectionStart))
                - content.getMeasuredHeight();
        popup.showAtLocation(textView, Gravity.NO_GRAVITY, x, Math.max(y, 0));
    }

    private void copySelection() {
        if (selectionStart < 0) {
            return;
        }
        CharSequence selected = textView.getText().subSequence(selectionStart, selectionEnd).toString();
        ClipboardManager clipboard = (ClipboardManager) textView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(selected, selected));
        }
        if (selectListener != null) {
            selectListener.onTextSelected(selected);
        }
        hideSelectView();
    }
}
