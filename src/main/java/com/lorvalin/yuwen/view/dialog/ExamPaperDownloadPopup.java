/*
 * Shows a drop-down popup under an anchor view with three download choices: exercise, answer or
 * both. The choice is forwarded to a DownloadChoiceListener. Each show() builds a fresh
 * PopupWindow around the same inflated content, and dismiss() acts only on the most recent one.
 * Any click on the buttons closes the popup after the matching callback, or simply closes it when
 * no listener is set.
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

public class ExamPaperDownloadPopup implements View.OnClickListener {

    private View anchorView;

    private PopupWindow popupWindow;

    private Context context;

    private TextView exerciseButton;

    private TextView answerButton;

    private TextView allButton;

    private DownloadChoiceListener listener;

    private View contentView;

    private ViewGroup.LayoutParams layoutParams;

    public ExamPaperDownloadPopup(final Context context, final View anchor) {
        this.context = context;
        anchorView = anchor;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.exam_paper_download_pop, null);
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        bindViews(contentView);
    }

    private void bindViews(View contentView) {
        exerciseButton = (TextView) contentView.findViewById(R.id.btn_download_exercise);
        answerButton = (TextView) contentView.findViewById(R.id.btn_download_answer);
        allButton = (TextView) contentView.findViewById(R.id.btn_download_all);
        exerciseButton.setOnClickListener(this);
        answerButton.setOnClickListener(this);
        allButton.setOnClickListener(this);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setListener(final DownloadChoiceListener listener) {
        this.listener = listener;
    }

    public void show() {
        // A new window wraps the same content view on each call, and the popupWindow field, which
        // dismiss() uses, then refers only to this latest window.
        popupWindow = new PopupWindow(contentView, layoutParams.width, layoutParams.height);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Together with the outside-touchable and focusable settings, the background lets outside
        // taps and the back key close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(anchorView, 0, 0);
    }

    @Override
    public void onClick(final View v) {
        if (v.equals(exerciseButton)) {
            if (listener != null) {
                listener.onExerciseDownload();
            }
        } else if (v.equals(answerButton)) {
            if (listener != null) {
                listener.onAnswerDownload();
            }
        } else if (v.equals(allButton)) {
            if (listener != null) {
                listener.onAllDownload();
            }
        }

        // Runs after every click on the three buttons, with or without a listener.
        dismiss();
    }

    public interface DownloadChoiceListener {
        void onExerciseDownload();

        void onAnswerDownload();

        void onAllDownload();
    }

}
