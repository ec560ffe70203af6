/*
 * Builds a popup of clickable tag rows, highlights the currently selected tag, and reports the
 * tapped tag string through OnTagSelectedListener. addTags appends one inflated row per string
 * into contentLayout and stores the string as the TextView tag, so onClick can read it back.
 * showAt lazily creates a wrap-content PopupWindow and either places it above a given point or
 * drops it below the anchor.
 */
package com.lorvalin.yuwen.view.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.net.bean.BlockLessonTag;

import java.util.List;

public class LessonTagPopup implements View.OnClickListener {

    private Context context;
    private View anchorView;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private List<BlockLessonTag.LessonTagBean> tags;

    private View contentView;
    private ViewGroup.LayoutParams layoutParams;
    private OnTagSelectedListener listener;
    private LinearLayout contentLayout;

    public LessonTagPopup(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_lesson_tag_select, null);
        // Both dimensions are WRAP_CONTENT, and showAt uses them as the PopupWindow size.
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bindViews(contentView);
    }

    private void bindViews(View contentView) {
        contentLayout = (LinearLayout) contentView.findViewById(R.id.content_layout);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setOnTagSelectedListener(OnTagSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Rows are only appended and never cleared, so calling this twice lists the tags twice. The
     * match ignores case, and a null selectedTag matches no row.
     */
    public void addTags(List<String> tags, String selectedTag) {
        for (String tag : tags) {
            View itemView = inflater.inflate(R.layout.item_lesson_tag_select, null);
            TextView textView = (TextView) itemView.findViewById(R.id.tag_text);
            textView.setText(tag);
            textView.setTag(tag);
            if (tag.equalsIgnoreCase(selectedTag)) {
                // Only the matching row gets the main color. The other rows keep the layout's
                // default color.
                textView.setTextColor(context.getResources().getColor(R.color.app_main_color));
            }
            textView.setOnClickListener(this);
            contentLayout.addView(itemView);
        }
    }


    public void showAt(int x, int y) {
        if (this.popupWindow == null) {
            this.popupWindow = new PopupWindow(contentView, this.layoutParams.width, this.layoutParams.height);
            this.popupWindow.setOutsideTouchable(true);
            this.popupWindow.setFocusable(true);
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }

        // Skipped while the popup is visible, so repeated calls do not move it.
        if (!this.popupWindow.isShowing()) {
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            this.contentView.measure(w, h);
            int width = this.contentView.getMeasuredWidth();
            int height = this.contentView.getMeasuredHeight();
            if (width < 0) {
                width = 0;
            }
            if (height < 0) {
                height = 0;
            }
            int anchorWidth = anchorView.getMeasuredWidth();
            int anchorHeight = anchorView.getMeasuredHeight();
            // Centre horizontally on the touch point and place above it
            if (x > 0 && y > 0) {
                x = x - (width / 2);
                y = y - height * 2;
                this.popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
            } else {
                this.popupWindow.showAsDropDown(anchorView, 0, 40);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag is the row's text, set in addTags.
            String s = (String) v.getTag();
            listener.onTagSelected(s);
        }
        // Dismisses even when no listener is set.
        dismiss();
    }

    public interface OnTagSelectedListener {
        void onTagSelected(String tag);
    }
}
