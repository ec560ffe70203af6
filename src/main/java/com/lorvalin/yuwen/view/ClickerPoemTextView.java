/*
 * Shows one line of poem text with coloured term strings, marked term ranges and a background
 * across the whole line, and reports taps together with the attached PoemInfo. setPoemText stores
 * both term lists and calls applyNormalHighlight, which rebuilds every span from the plain text. A
 * single tap, when line clicks are enabled, rebuilds the spans with the selected background and
 * then notifies the listener. Both highlight methods act only while textBgColorAble is set, so
 * that flag should be set before setPoemText.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.entity.PoemInfo;
import com.lorvalin.yuwen.entity.TextTermInfo;

import java.util.ArrayList;
import java.util.List;

public class ClickerPoemTextView extends TextView {

    private static final String TAG = "ClickerPoemTextView";

    public interface OnPoemClickListener {
        void onPoemClick(ClickerPoemTextView clickerTextView, PoemInfo poemInfo);
    }

    private GestureDetector gestureDetector;
    private OnPoemClickListener poemClickListener;
    private PoemInfo poemInfo;

    private Context context;

    private int normalBgColor;
    private int selectedBgColor;

    private boolean textBgColorAble;

    private boolean textLineClickAble;

    /**
     * Kept from setPoemText so that each highlight rebuild can apply the term spans again after
     * the old spans are dropped.
     */
    private List<String> termTexts;
    private List<TextTermInfo> termInfos;
    private ArrayList<TextTermInfo> appliedTerms = new ArrayList<TextTermInfo>();

    public ClickerPoemTextView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        normalBgColor = context.getResources().getColor(R.color.blue_e8f6fd);
        selectedBgColor = this.context.getResources().getColor(R.color.blue_9cdeff);
        gestureDetector = new GestureDetector(context, new PoemTapListener());
        setClickable(true);
    }

    /**
     * Colours only the first occurrence of each term, because indexOf runs once from 0: for text
     * "abcab" and term "ab" the span covers 0..2 and the match at 3 stays plain. Terms that are
     * not found are skipped, and each found one is recorded with textType 1.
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
                termInfo.endOffset = termInfo.startOffset + term.length() ;
                appliedTerms.add(termInfo);
                ss.setSpan(new ForegroundColorSpan(termColor), termInfo.startOffset, termInfo.endOffset, Spannable
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }


    /**
     * Skips any term whose range is not inside the text, so setSpan never gets bad offsets: with a
     * text of length 5, start 3 and end 6 is dropped, and so is an empty range where start equals
     * end.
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


    public void applyNormalHighlight() {
        if(textBgColorAble) {
            // Converting to a String drops the spans now on the text, so the old background and
            // term spans go before the new ones are set.
            String textViewText = getText().toString();
            SpannableString ss = new SpannableString(textViewText);
            if(termTexts != null) {
                applyTextTerms(ss, textViewText, termTexts);
            }
            if(termInfos != null) {
                applyTermInfos(ss, textViewText, termInfos);
            }
            // Set last over 0..length, so the background covers the full text beneath the term
            // spans; empty text gives a 0..0 span.
            ss.setSpan(new BackgroundColorSpan(normalBgColor), 0, textViewText.length(), Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            this.setText(ss);
        }
    }

    /**
     * Same rebuild as applyNormalHighlight but with the selected background; nothing here switches
     * back, so a later applyNormalHighlight call is needed to restore it.
     */
    public void applySelectedHighlight() {
        if(textBgColorAble) {
            String textViewText = getText().toString();
            SpannableString ss = new SpannableString(textViewText);
            if(termTexts != null) {
                applyTextTerms(ss, textViewText, termTexts);
            }
            if(termInfos != null) {
                applyTermInfos(ss, textViewText, termInfos);
            }
            ss.setSpan(new BackgroundColorSpan(selectedBgColor), 0, textViewText.length(), Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            this.setText(ss);
        }
    }

    public void setPoemText(CharSequence text, List<String> termTexts, List<TextTermInfo> termInfos) {
        this.termTexts = termTexts;
        this.termInfos = termInfos;
        // The plain text must be set first because the highlight rebuild reads it back through
        // getText; while textBgColorAble is false the text keeps no spans.
        setText(text);
        applyNormalHighlight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    public void setOnPoemClickListener(OnPoemClickListener listener) {
        this.poemClickListener = listener;
    }

    public void setPoemInfo(PoemInfo poemInfo) {
        this.poemInfo = poemInfo;
    }

    public void setTextBgColorAble(boolean textBgColorAble) {
        this.textBgColorAble = textBgColorAble;
    }

    public void setTextLineClickAble(boolean textLineClickAble) {
        this.textLineClickAble = textLineClickAble;
    }

    private class PoemTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // With line clicks disabled a tap does nothing; otherwise the selected highlight is
            // applied before the listener runs, and poemInfo is passed as stored, null if
            // setPoemInfo was never called.
            if(textLineClickAble) {
                applySelectedHighlight();
                if (poemClickListener != null) {
                    poemClickListener.onPoemClick(ClickerPoemTextView.this, poemInfo);
                }
            }
            return super.onSingleTapUp(event);
        }
    }

    public ClickerPoemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClickerPoemTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

}
