/*
 * Displays text with word highlights and maps a single tap to the character under it, then reports
 * either a highlighted term covering that position or the bare character. setTextWithTerms clears
 * the recorded terms, colours listed term strings, marks located term ranges and records each
 * applied term in appliedTerms, which the tap handler later searches. Every touch goes through a
 * GestureDetector first, and when the tap handler reports the tap as consumed, the selection kept
 * by the attached SelectableTextHelper is cleared and hidden.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.entity.TextTermInfo;

import java.util.ArrayList;
import java.util.List;

//加入分词高亮（字词）的文本显示控件
public class ClickerTextView extends TextView {

    private static final String TAG = "ClickerTextView";

    public interface OnTextClickListener {
        void onTermClick(View view, TextTermInfo termInfo, String text, int x, int y);
        void onCharClick(View view, String text, int x, int y);
    }

    private GestureDetector gestureDetector;
    private OnTextClickListener textClickListener;

    private Context context;

    /**
     * Terms recorded by the last setTextWithTerms call, in the order they were applied: listed
     * strings first with textType 1, then the located term infos as passed in.
     */
    private ArrayList<TextTermInfo> appliedTerms = new ArrayList<TextTermInfo>();

    // 注入textHelper
    private com.jaeger.library.SelectableTextHelper textHelper;

    public ClickerTextView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        gestureDetector = new GestureDetector(context, new TextTapListener());
        setClickable(true);
    }

    /**
     * Marks only the first occurrence of each term, because indexOf runs once from 0: in "abcab"
     * the term "ab" covers 0..2 and the match at 3 is not recorded, so a tap there is not a term
     * tap.
     */
    private void applyTextTerms(SpannableString ss, CharSequence text, List<String> termTexts) {
        int termColor = this.context.getResources().getColor(R.color.app_main_color);
        for (String term : termTexts) {
            int startIndex = text.toString().indexOf(term, 0);
            if (startIndex >= 0) {
                TextTermInfo termInfo = new TextTermInfo();
                termInfo.text = term;
                termInfo.textType = 1;
                termInfo.startOffset = startIndex;
                termInfo.endOffset = termInfo.startOffset + term.length();
                appliedTerms.add(termInfo);
                ss.setSpan(new ForegroundColorSpan(termColor), termInfo.startOffset, termInfo.endOffset, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Drops ranges outside the text, such as start 3 and end 6 on a text of length 5, or empty
     * ones where start equals end, so they are neither spanned nor matched on tap.
     */
    private void applyTermInfos(SpannableString ss, CharSequence text, List<TextTermInfo> termInfos) {
        int termColor = this.context.getResources().getColor(R.color.app_main_color);
        for (TextTermInfo termInfo : termInfos) {
            if (termInfo.startOffset < 0 || termInfo.startOffset >= termInfo.endOffset || termInfo.endOffset > text
                    .length()) {
                continue;
            }
            appliedTerms.add(termInfo);
            ss.setSpan(new UnderlineColorSpan(termColor), termInfo.startOffset, termInfo.endOffset, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public void setTextWithTerms(CharSequence characters, List<String> termTexts, List<TextTermInfo> termInfos) {
        // Cleared first so that terms from earlier text cannot match taps on the new text.
        appliedTerms.clear();
        SpannableString ss = new SpannableString(characters);
        if (termTexts != null) {
            applyTextTerms(ss, characters, termTexts);
        }
        if(termInfos != null) {
            applyTermInfos(ss, characters, termInfos);
        }
        this.setText(ss);
    }

    /**
     * The detector reports the event handled here only when onSingleTapUp returns true; the other
     * callbacks keep their false defaults. Then textHelper gets resetSelectionInfo() and hideSelectView(), the long press
     * that super's down event left pending is cancelled, and super is skipped.
     * Otherwise super handles the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            if (gestureDetector.onTouchEvent(event)) {
                if(textHelper != null) {
                    textHelper.resetSelectionInfo();
                    textHelper.hideSelectView();
                }
                cancelLongPress();
                return true;
            } else {
                return super.onTouchEvent(event);
            }
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setOnTextClickListener(OnTextClickListener listener) {
        this.textClickListener = listener;
    }

    public void setTextHelper(com.jaeger.library.SelectableTextHelper textHelper) {
        this.textHelper = textHelper;
    }

    private class TextTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            if (textClickListener == null) {
                return super.onSingleTapUp(event);
            }
            Layout layout = getLayout();
            if (layout == null) {
                return super.onSingleTapUp(event);
            }
            // The coordinates are turned into layout coordinates by removing padding and adding
            // horizontal scroll, and these adjusted values, not the raw event ones, go to the
            // listener.
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Ignore padding
            if (getPaddingTop() > 0)
                y -= getPaddingTop();
            x -= getTotalPaddingLeft();
            x += getScrollX();
            int length = getText().length();
            int line = layout.getLineForVertical(y);
            int index = layout.getOffsetForHorizontal(line, x);
            // getOffsetForHorizontal returns the nearest offset, which can be the one after the
            // tapped glyph; if that offset starts right of x, step left so the character under the
            // finger is used.
            int xx = (int) layout.getPrimaryHorizontal(index);
            if (xx > x) {
                index = layout.getOffsetToLeftOf(index);
            }
            // A negative index is clamped to the first character; an index past the last
            // character, as for a tap after the end of the text, falls back to the default, which
            // returns false.
            if (index < 0) {
                index = 0;
            } else if (index > (length - 1)) {
                return super.onSingleTapUp(event);
            }

            char candidate = getText().charAt(index);
            // Only CJK characters are clickable
            if (candidate < 12295
                    || (candidate > 12295 && candidate < 13312)
                    || (candidate > 19893 && candidate < 19968)
                    || candidate > 40869) {
                return false;
            }
            String text = String.valueOf(candidate);
            // With no recorded terms every accepted tap is a character tap; returning the default
            // false here still lets super handle the event and leaves the helper's selection
            // untouched.
            if (appliedTerms.isEmpty()) {
                textClickListener.onCharClick(ClickerTextView.this, text, x, y);
                return super.onSingleTapUp(event);
            }
            boolean termSelected = false;
            TextTermInfo termInfo = null;
            // Terms of type 2 are searched first and win over type 1 terms that accept the same
            // position; within one type the first match in list order is used.
            for (int currentIndex = 0; currentIndex < appliedTerms.size(); ++currentIndex) {
                termInfo = appliedTerms.get(currentIndex);
                if (termInfo.textType == 2 &&
                        termInfo.isTextFound(index, text)) {
                    termSelected = true;
                    break;
                }
            }
            if (!termSelected) {
                for (int currentIndex = 0; currentIndex < appliedTerms.size(); ++currentIndex) {
                    termInfo = appliedTerms.get(currentIndex);
                    if (termInfo.textType == 1 &&
                            termInfo.isTextFound(index, text)) {
                        termSelected = true;
                        break;
                    }
                }
            }
            // A term or character tap that reaches this point returns true, which makes
            // onTouchEvent clear the selection and skip super.
            if (termSelected) {
                textClickListener.onTermClick(ClickerTextView.this, termInfo, text, x, y);
                return true;
            } else {
                textClickListener.onCharClick(ClickerTextView.this, text, x, y);
            }
            return true;
        }
    }

    public ClickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClickerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

}
