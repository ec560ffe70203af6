/*
 * Shows a modal dialog where the user picks one of two features, and reports the choice to a
 * NewFunctionListener. Two of its four buttons lead to onKewenSelected and one leads to
 * onCizuSelected. The close button triggers no callback. Every click ends in dismiss(), and show()
 * and dismiss() do nothing when the dialog is already in the requested state.
 */
package com.lorvalin.yuwen.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.lorvalin.yuwen.R;

public class ExamPaperNewFunctionDialog implements View.OnClickListener {

    private Dialog dialog;

    private Context context;

    private View kewenButton;

    private View ciziButton;

    private View openKewenButton;

    private View closeButton;

    private NewFunctionListener listener;

    public ExamPaperNewFunctionDialog(final Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exam_paper_new_function);
        dialog.setCancelable(true);

        kewenButton = dialog.findViewById(R.id.text_exam_paper_kewen);
        ciziButton = dialog.findViewById(R.id.text_exam_paper_cizu);
        openKewenButton = dialog.findViewById(R.id.btn_open_kewen);
        closeButton = dialog.findViewById(R.id.btn_close);

        kewenButton.setOnClickListener(this);
        ciziButton.setOnClickListener(this);
        openKewenButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setListener(final NewFunctionListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onClick(final View v) {
        if (v.equals(kewenButton)) {
            if (listener != null) {
                listener.onKewenSelected();
            }
        } else if (v.equals(ciziButton)) {
            if (listener != null) {
                listener.onCizuSelected();
            }
        } else if (v.equals(openKewenButton)) {
            if (listener!= null) {
                listener.onKewenSelected();
            }
        } else if (v.equals(closeButton)) {
            // do nothing
        }

        // Closes the dialog after any handled click, including the close button, whose only effect
        // is reaching this line.
        dismiss();
    }

    public interface NewFunctionListener {
        void onKewenSelected();

        void onCizuSelected();
    }

}
