/*
 * Shows a drop-down popup under an anchor view with a single delete button. Pressing the button
 * reports the stored list position to a DeleteListener. The PopupWindow is created on the first
 * show() and reused afterwards. setPosition should be called before each show so the callback
 * carries the intended index.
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

public class ExamPaperDeletePopup implements View.OnClickListener {

    private View anchorView;

    private PopupWindow popupWindow;

    private Context context;

    private TextView deleteButton;

    private DeleteListener listener;

    private int position;

    private View contentView;

    private ViewGroup.LayoutParams layoutParams;

    public ExamPaperDeletePopup(final Context context, final View anchor) {
        this.context = context;
        anchorView = anchor;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.exam_paper_delete_pop, null);
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        bindViews(contentView);
    }

    private void bindViews(View contentView) {
        deleteButton = (TextView) contentView.findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(this);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * The value is kept until the next call; the delete callback reports whatever was last set,
     * which is 0 by default.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setListener(final DeleteListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView, layoutParams.width, layoutParams.height);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // Because the popup is outside-touchable, focusable and has a background drawable,
            // outside taps and the back key close it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        popupWindow.showAsDropDown(anchorView, 0, 0);
    }

    @Override
    public void onClick(final View v) {
        if (v.equals(deleteButton)) {
            // The popup closes before the callback runs, and it closes even when no listener is
            // set.
            dismiss();
            if (listener != null) {
                listener.onDelete(position);
            }
        }

    }

    public interface DeleteListener {
        void onDelete(int position);
    }

}
