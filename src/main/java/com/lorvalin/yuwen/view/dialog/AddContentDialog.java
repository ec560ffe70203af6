/*
 * Shows a modal form with a title field and a content field, and hands the entered text to an
 * AddContentListener. The constructor inflates the layout and wires both buttons to onClick. The
 * close button dismisses the form, while the confirm button validates both fields and calls the
 * listener. show() and dismiss() check the current showing state, so repeated calls do nothing.
 * Confirming does not close the form; the listener or caller must call dismiss() itself.
 */
package com.lorvalin.yuwen.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.utils.UiUtils;

public class AddContentDialog implements View.OnClickListener {

    private Dialog dialog;

    private Context context;

    private EditText titleEdit;

    private EditText contentEdit;

    private View confirmButton;

    private View closeButton;

    private AddContentListener listener;

    public AddContentDialog(final Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exam_paper_add_content);
        // The back key can cancel the form, which closes it without calling the listener.
        dialog.setCancelable(true);

        titleEdit = (EditText) dialog.findViewById(R.id.edit_title);
        contentEdit = (EditText) dialog.findViewById(R.id.edit_content);
        confirmButton = dialog.findViewById(R.id.btn_confirm);
        closeButton = dialog.findViewById(R.id.btn_close);

        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setListener(final AddContentListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onClick(final View v) {
        if (v.equals(closeButton)) {
            dismiss();
        } else if (v.equals(confirmButton)) {
            // The first check rejects an empty field and the second rejects one made only of
            // spaces, so "  " passes the first check and is caught by the trimmed one.
            if (TextUtils.isEmpty(titleEdit.getText())) {
                UiUtils.showShortToast(context, R.string.exam_paper_edit_title_input);
                return;
            }
            if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
                UiUtils.showShortToast(context, R.string.exam_paper_edit_title_input);
                return;
            }

            // The content field gets the same two checks, each with its own prompt.
            if (TextUtils.isEmpty(contentEdit.getText())) {
                UiUtils.showShortToast(context, R.string.exam_paper_edit_content_input);
                return;
            }
            if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                UiUtils.showShortToast(context, R.string.exam_paper_edit_content_input);
                return;
            }

            // The title is sent trimmed and the content exactly as typed. With no listener set, a
            // valid confirm does nothing further.
            if (listener != null) {
                listener.onContentConfirmed(titleEdit.getText().toString().trim(), contentEdit
                        .getText().toString());
            }
        }
    }

    public interface AddContentListener {
        void onContentConfirmed(String title, String content);
    }

}
