/*
 * A TextView that shows its text cut after a set number of lines, ending in an ellipsis and a
 * clickable expand hint that calls a listener. Lines are measured with a StaticLayout at the view
 * width minus padding, either in setText once the view has a width or in the first onMeasure after
 * that. computeLineEnd stores where the last allowed line ends, and applyText then picks the
 * trimmed or the full text. Styled attributes supply the hint text, hint color and line limit, and
 * a subclass can restyle both versions through decorateBuilder.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.lorvalin.yuwen.R;

public class ReadDetailTextView extends AppCompatTextView {
    private static final int DEFAULT_TRIM_LINES = 3;

    private static final int NO_OFFSET = -1;

    private static final String ELLIPSIS = "......";
    
    /**
     * Null until the first setText; whatever buffer type is passed there is reused on every
     * reapply.
     */
    private TextView.BufferType bufferType;
    private CharSequence text;

    private int trimLines;
    private CharSequence trimCollapsedText;
    private int colorClickableText;
    
    private OnExpandClickListener readListener;
    private ExpandSpan expandSpan;
    private int lineCount;  //总行数
    private int lineEndOffset;  //截断位置：限制行数时最后一行的结束位置，不截断时为NO_OFFSET

    /**
     * The span covers the last trimCollapsedText.length() characters, which is the hint appended
     * by buildTrimmedText, so only the hint is clickable; decorateBuilder runs first.
     */
    private CharSequence appendExpandSpan(SpannableStringBuilder ssb, CharSequence trimCollapsedText) {
        decorateBuilder(ssb);
        ssb.setSpan(expandSpan, ssb.length() - trimCollapsedText.length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }
    
    /**
     * Has no effect here; a subclass may restyle the builder before it is shown, for trimmed and
     * full text alike.
     */
    protected void decorateBuilder(SpannableStringBuilder ssb) { }

    private CharSequence chooseDisplayText(CharSequence text) {
        // Trims only when the text has more lines than the limit and the cut offset is positive.
        // Example: limit 3 and exactly 3 lines show the full text even though lineEndOffset is
        // set.
        return (text != null && lineEndOffset > 0 && lineCount > trimLines) ? buildTrimmedText() : buildFullText();
    }

    /**
     * A limit of 0 still cuts after the first line, and a negative limit means no cut. An
     * exception leaves the previous offset in place.
     */
    private void computeLineEnd(Layout layout, int lineCount) {
        try {
            if (trimLines == 0) {
                lineEndOffset = layout.getLineEnd(0);
            } else if (trimLines > 0 && lineCount >= trimLines) {
                lineEndOffset = layout.getLineEnd(trimLines - 1);
            } else {
                lineEndOffset = NO_OFFSET;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private CharSequence getDisplayableText() {
        return chooseDisplayText(text);
    }
    
    private void applyText() {
        // The display text is rebuilt from the stored full text each time, so trimming never
        // stacks up.
        super.setText(getDisplayableText(), bufferType);
        setHighlightColor(Color.TRANSPARENT);
        // 每次设置文本后重新设置触摸监听，以响应可点击文字
        setOnTouchListener(ClickableSpanTouchListener.getInstance());
    }

    private CharSequence buildTrimmedText() {
        // Makes room for the ellipsis and hint within the last allowed line. Example: a line end
        // at 60 with a 4-character hint cuts the text at 60 - (6 + 4) = 50, then appends 10
        // characters. An out-of-range result falls back to the whole text.
        int endIndex = lineEndOffset - (ELLIPSIS.length() + trimCollapsedText.length());
        if (endIndex < 0 || endIndex > text.length()) {
            endIndex = text.length();
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(text, 0, endIndex)
                .append(ELLIPSIS).append(trimCollapsedText);
        return appendExpandSpan(ssb, trimCollapsedText);
    }
    
    private CharSequence buildFullText() {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        decorateBuilder(ssb);
        return ssb;
    }

    /**
     * Clicks do nothing until a listener is set; the color is read from colorClickableText each
     * time the span draws, so setColorClickableText shows on the next redraw.
     */
    private class ExpandSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            if (readListener != null) {
            	readListener.onExpandClick();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(colorClickableText);
        }
    }
    
	public interface OnExpandClickListener {
		void onExpandClick();
	}
    
    public ReadDetailTextView(Context context) {
        this(context, null);
    }

    public ReadDetailTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indexes 0, 1 and 2 read the hint text resource, the hint color and the line limit; any
        // missing attribute falls back to the default hint string, the default color or 3 lines.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ReadDetailTextView);
        int trimCollapsedTextId = attributes.getResourceId(0, R.string.to_expand_hint);
        trimCollapsedText = getResources().getString(trimCollapsedTextId);
        trimLines = attributes.getInt(2, DEFAULT_TRIM_LINES);
        colorClickableText = attributes.getColor(1,
                ContextCompat.getColor(context, R.color.red_fe5b54));
        attributes.recycle();
        expandSpan = new ExpandSpan();
        // Rebuilds the display using the hint and color just read.
        applyText();
    }
    
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The layout is computed here only while lineCount is 0, meaning before any width-based
        // setText or after empty text. Width minus padding matches the wrapping width the view uses.
        if (getMeasuredWidth() > 0 && lineCount == 0) {
            StaticLayout sl = new StaticLayout(text, getPaint(), getMeasuredWidth()
                    - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            lineCount = sl.getLineCount();
            computeLineEnd(sl, sl.getLineCount());
            // The text is reapplied from the view's message queue once this measure pass has
            // finished.
            post(new Runnable() {

                @Override
                public void run() {
                	refreshView(ReadDetailTextView.this);
                }
            });
        }
    }

    private static void refreshView(ReadDetailTextView that) {
        // Reapply text
        that.applyText();
    }

    public int getColorClickableText() {
        return colorClickableText;
    }

    public void setColorClickableText(int colorClickableText) {
        this.colorClickableText = colorClickableText;
    }

    public void setReadDetailClickListener(OnExpandClickListener readDetailClickListener) {
    	this.readListener = readDetailClickListener;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Unchanged text, or no width yet, skips the line count and keeps the old lineCount and
        // lineEndOffset. Empty text is never cut, so it drops the previous text's count and offset.
        if (!TextUtils.isEmpty(text) && !text.equals(this.text) && getMeasuredWidth() > 0) {
            StaticLayout sl = new StaticLayout(text, getPaint(), getMeasuredWidth()
                    - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
            lineCount = sl.getLineCount();
            computeLineEnd(sl, sl.getLineCount());
        } else if (TextUtils.isEmpty(text)) {
            lineCount = 0;
            lineEndOffset = NO_OFFSET;
        }
        // Null is stored as empty text, so the display builders never receive null.
        this.text = text != null ? text : "";
        this.bufferType = type;
        applyText();
    }

    public void setTrimCollapsedText(CharSequence collapsedText) {
        // Nothing is rebuilt here; the new hint shows on the next reapply of the text.
        this.trimCollapsedText = collapsedText;
    }

    public void setTrimLines(int trimLines) {
        // lineEndOffset is recomputed only when setText gets different non-empty text, or in
        // onMeasure while lineCount is 0, so a new limit waits for one of those.
        this.trimLines = trimLines;
    }
}
