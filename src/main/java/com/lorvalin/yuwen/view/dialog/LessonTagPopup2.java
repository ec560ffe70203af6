/*
 * Shows a popup list of lesson tags near an anchor view and reports the id of the tag the user
 * taps. The constructor inflates the content once. addTags appends one row per tag, keeps each
 * bean on its TextView as the view tag and tints the row whose id equals selectTagId. showAt
 * builds the PopupWindow on first use, measures the content and places it either below the anchor
 * or above a given point. A tap reads the bean back from the clicked view, sends its id to the
 * listener and closes the popup. Tags should be added before showAt, since the placement is based
 * on the content size measured there.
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

public class LessonTagPopup2 implements View.OnClickListener {
    private Context context;
    private View anchorView;
    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    /**
     * Inflated once and reused by the single PopupWindow across every show.
     */
    private View contentView;
    /**
     * Both dimensions are WRAP_CONTENT, so the popup takes the size of its rows.
     */
    private ViewGroup.LayoutParams layoutParams;
    private LinearLayout contentLayout;
    private OnTagSelectedListener listener;

    public LessonTagPopup2(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_lesson_tag_select,null);
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        bindViews(contentView);
    }

    private void bindViews(View view) {
        contentLayout = (LinearLayout) view.findViewById(R.id.content_layout);
    }

    public void dismiss(){
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    public void setListener(OnTagSelectedListener listener){
        this.listener = listener;
    }

    /**
     * Rows are only appended, never cleared, so calling this twice with the same list shows every
     * tag twice.
     */
    public void addTags(List<BlockLessonTag.LessonTagBean> tagBeans,int selectTagId){
        for (BlockLessonTag.LessonTagBean tagBean : tagBeans) {
            View view = inflater.inflate(R.layout.item_lesson_tag_select,null);
            TextView textView = (TextView) view.findViewById(R.id.tag_text);
            textView.setText(tagBean.getName());
            // The bean stored here is what onClick reads back to find the tag id.
            textView.setTag(tagBean);
            // Matching is by tag id; if no id equals selectTagId, no row is tinted.
            if(tagBean.getTagId() == selectTagId){
                textView.setTextColor(context.getResources().getColor(R.color.app_main_color));
            }
            textView.setOnClickListener(this);
            contentLayout.addView(view);
        }
    }

    public void showAt(int arrowX,int centerY){
        // The window is created once and reused. Outside touches, focus and a background drawable
        // are set together so that a touch outside the popup dismisses it.
        if(popupWindow == null){
            popupWindow = new PopupWindow(contentView,layoutParams.width,layoutParams.height);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // Calling showAt while the popup is already visible does nothing, so a second call cannot
        // reposition it.
        if(popupWindow.isShowing()){
            return;
        }
        // Zero-size UNSPECIFIED specs let the content report its natural size before the popup is
        // placed.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        contentView.measure(w, h);
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        width = width < 0 ? 0:width;
        height = height < 0 ? 0:height;
        // The popup is centred on arrowX, and its bottom edge sits one content height above
        // centerY. For content 200x60 with arrowX 500 and centerY 800, x is 400 and y is 800 - 120
        // = 680.
        int offsetX = width/2;
        int offsetY = height;
        int anchorViewWidth = anchorView.getMeasuredWidth();
        int anchorViewHeight = anchorView.getMeasuredHeight();
        // A non-positive value on either axis falls back to dropping the popup below the anchor,
        // 40 px down.
        if(arrowX <= 0 || centerY <= 0){
            popupWindow.showAsDropDown(anchorView,0,40);
        }else{
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY,arrowX - offsetX,centerY - offsetY * 2);

        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap only closes the popup.
        if(listener != null){
            BlockLessonTag.LessonTagBean tagBean = (BlockLessonTag.LessonTagBean) v.getTag();
            listener.onTagSelected(tagBean.getTagId());
        }
        dismiss();
    }

    public interface OnTagSelectedListener {
        /**
         * Receives the tapped bean's tag id.
         */
        void onTagSelected(int tag);
    }
}
