/*
 * Shows a one-item drop-down under an anchor view. Tapping its report entry closes the drop-down
 * and opens MaterialReportDialog for the material id stored with setMaterialId. That id should be
 * set before the tap, because it is read only at click time. The context has to be a
 * FragmentActivity, since it is cast to one to get the support fragment manager.
 */
package com.lorvalin.yuwen.view.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.learnmaterial.MaterialReportDialog;

public class MaterialReportPopup implements View.OnClickListener {
    private View anchorView;
    private View contentView;
    private ViewGroup.LayoutParams layoutParams;
    private PopupWindow popupWindow;
    private Context context;
    private TextView reportButton;
    /**
     * Stays 0 until setMaterialId is called, and is passed to the report dialog as it stands.
     */
    private int materialId;


    public MaterialReportPopup(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.material_report_pop, null);
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bindViews(contentView);
    }

    private void bindViews(View view) {
        reportButton = (TextView) view.findViewById(R.id.btn_report);
        reportButton.setOnClickListener(this);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setMaterialId(int materialId){
        this.materialId = materialId;
    }

    public void show() {
        // The PopupWindow is built once and reused. Outside touches, focus and a background
        // drawable together let a touch outside the popup close it.
        if(popupWindow == null){
            popupWindow = new PopupWindow(contentView, layoutParams.width, layoutParams.height);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // Anchored directly below the anchor view with no offset.
        popupWindow.showAsDropDown(anchorView,0,0);
    }

    @Override
    public void onClick(View v) {
       if(v.equals(reportButton)){
           // The drop-down is closed before the report dialog is shown, so the two never appear
           // together.
           dismiss();
           MaterialReportDialog dialog = new MaterialReportDialog();
           dialog.setMaterialId(materialId);
           // The cast fails unless the context passed to the constructor is a FragmentActivity.
           // The string is the tag the fragment is added under.
           dialog.show(((FragmentActivity)context).getSupportFragmentManager(),"material_report_dialog");
       }
    }
}
