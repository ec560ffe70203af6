/*
 * Text view that puts hashtag-style tags before the content and makes each tag a colored,
 * clickable span. setTagsText builds a string such as "#a#b#body", keeps the tag part in tagsText
 * and sets the whole string as the text. decorateBuilder, overriding the ReadDetailTextView hook,
 * then places one TagSpan per tag on the builder it is given, and a click passes that tag to the
 * registered OnTagClickListener.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.lorvalin.yuwen.R;

public class TagsReadDetailTextView extends ReadDetailTextView {
    private OnTagClickListener tagClickListener;
    private int tagColor = getResources().getColor(R.color.blue_47a0e5);
    private String tagsText;

    public TagsReadDetailTextView(Context context) {
        this(context, null);
    }

    @Override
    protected void decorateBuilder(SpannableStringBuilder builder) {
        // Setting the tag color to 0 turns tag spans off.
        if (!TextUtils.isEmpty(tagsText) && tagColor != 0) {
            // For tagsText "#a#b#", split gives "", "a", "b" because the trailing empty string is
            // dropped. The leading empty string is skipped without moving startIndex, so "a" spans
            // 0 to 2 and covers "#a", startIndex becomes 2, and the last tag "b" spans 2 to 5 and
            // covers "#b#", including the closing mark.
            String[] split = tagsText.split("#");
            int startIndex = 0;
            for (int i = 0; i < split.length; i++) {
                String tag = split[i];
                if (!TextUtils.isEmpty(tag)) {
                    TagSpan span = new TagSpan(tag);
                    if (i == split.length - 1) {
                        builder.setSpan(span, startIndex, startIndex + tag.length() + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    } else {
                        builder.setSpan(span, startIndex, startIndex + tag.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    startIndex += tag.length() + 1;
                }
            }
        }
    }

    public void setTagsText(String[] tags, String content) {
        StringBuilder tagsStringBuilder = new StringBuilder();
        for (String tag : tags) {
            tagsStringBuilder.append("#");
            tagsStringBuilder.append(tag);
        }
        // With no tags, no closing mark is added, so tagsText stays empty and decorateBuilder
        // places no spans.
        if (!TextUtils.isEmpty(tagsStringBuilder.toString())) {
            tagsStringBuilder.append("#");
        }
        tagsText = tagsStringBuilder.toString();
        tagsStringBuilder.append(content);
        setText(tagsStringBuilder.toString());
    }

    private class TagSpan extends ClickableSpan {
        private String tag;

        public TagSpan(String tag) {
            this.tag = tag;
        }

        @Override
        public void onClick(View widget) {
            if (tagClickListener != null) {
                tagClickListener.onTagClick(this.tag);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(tagColor);
        }
    }

    public void setTagClickListener(final OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    public void setTagColor(@ColorInt int color) {
        this.tagColor = color;
    }

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    public TagsReadDetailTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
