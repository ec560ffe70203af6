/*
 * Shows a drop-down menu under an anchor with four range entries. allSchoolView, smallSchoolView,
 * middleSchoolView and highSchoolView map to the indexes 0, 1, 2 and 3. setSelectedIndex chooses
 * which entry is drawn in the app's main color the next time show() runs. A tap reports that
 * entry's index to the listener and closes the popup. The content view is inflated and bound once
 * in the constructor and reused on every show.
 */
package com.lorvalin.yuwen.view.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvalin.yuwen.R;

public class MaterialRangePopup implements View.OnClickListener {
    /**
     * onClick calls this directly, so it must be set before an entry can be tapped.
     */
    private OnRangeSelectedListener listener;
    private View anchorView;
    private View contentView;
    private ViewGroup.LayoutParams layoutParams;
    private PopupWindow popupWindow;
    private Context context;
    private TextView allSchoolView;
    private TextView smallSchoolView;
    private TextView middleSchoolView;
    private TextView highSchoolView;
    /**
     * Starts at -1, which matches no branch in show(), so no entry is tinted until an index from 0
     * to 3 is set.
     */
    private int selectedIndex = -1;

    public MaterialRangePopup(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.material_range_pop, null);
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bindViews(contentView);
    }

    private void bindViews(View view) {
        allSchoolView = (TextView) view.findViewById(R.id.btn_all_school);
        smallSchoolView = (TextView) view.findViewById(R.id.btn_small_school);
        middleSchoolView = (TextView) view.findViewById(R.id.btn_middle_school);
        highSchoolView = (TextView) view.findViewById(R.id.btn_high_school);
        // All four entries share this object as their click handler, and onClick tells them apart
        // by identity.
        allSchoolView.setOnClickListener(this);
        smallSchoolView.setOnClickListener(this);
        middleSchoolView.setOnClickListener(this);
        highSchoolView.setOnClickListener(this);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setSelectedIndex(int index){
        this.selectedIndex = index;
    }

    public void setListener(OnRangeSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        popupWindow = new PopupWindow(contentView, layoutParams.width, layoutParams.height);
        // Outside touches, focus and a background drawable are set together so that a touch
        // outside the popup dismisses it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Only the entry for the current index is tinted here, and an index outside 0 to 3 tints
        // nothing. For example, index 2 colors middleSchoolView.
        if(selectedIndex == 0){
            allSchoolView.setTextColor(context.getResources().getColor(R.color.app_main_color));
        }else if(selectedIndex == 1){
            smallSchoolView.setTextColor(context.getResources().getColor(R.color.app_main_color));
        }else if(selectedIndex == 2){
            middleSchoolView.setTextColor(context.getResources().getColor(R.color.app_main_color));
        }else if(selectedIndex == 3){
            highSchoolView.setTextColor(context.getResources().getColor(R.color.app_main_color));
        }
        // Placed below the anchor, shifted 20 px right and 40 px down.
        popupWindow.showAsDropDown(anchorView, 20, 40);
    }

    @Override
    public void onClick(View v) {
        // The listener gets the entry's index before the popup is closed. For example, a tap on
        // highSchoolView reports 3.
        if (v.equals(allSchoolView)) {
            listener.onRangeSelected(0);
        } else if (v.equals(smallSchoolView)) {
            listener.onRangeSelected(1);
        } else if (v.equals(middleSchoolView)) {
            listener.onRangeSelected(2);
        } else if (v.equals(highSchoolView)) {
            listener.onRangeSelected(3);
        }
        // Runs for every click this handler receives, so any tap closes the popup.
        dismiss();
    }

    public interface OnRangeSelectedListener {
        void onRangeSelected(int index);
    }
}
