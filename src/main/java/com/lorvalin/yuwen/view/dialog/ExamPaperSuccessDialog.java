/*
 * Shows a non-cancelable modal dialog with five actions, each forwarded to a
 * SuccessActionListener. The actions are three download options, an optional zitie button and
 * close. Clicks never dismiss the dialog here, so the listener decides when to call dismiss(),
 * including on onClose. Whether the zitie button appears is read from showZitie each time show()
 * runs.
 */
package com.lorvalin.yuwen.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.lorvalin.yuwen.R;

public class ExamPaperSuccessDialog implements View.OnClickListener {

    private Dialog dialog;

    private Context context;

    private View downloadExerciseButton;

    private View downloadAnswerButton;

    private View downloadAllButton;

    private View zitieButton;

    private View closeButton;

    private boolean showZitie = false;

    private SuccessActionListener listener;

    public ExamPaperSuccessDialog(final Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exam_paper_success);
        // The back key cannot close this dialog. With no listener set, none of the buttons closes
        // it either, so only an outside call to dismiss() ends it.
        dialog.setCancelable(false);

        downloadExerciseButton = dialog.findViewById(R.id.btn_download_exercise);
        downloadAnswerButton = dialog.findViewById(R.id.btn_download_answer);
        downloadAllButton = dialog.findViewById(R.id.btn_download_all);
        zitieButton = dialog.findViewById(R.id.btn_zitie);
        closeButton = dialog.findViewById(R.id.btn_close);

        downloadExerciseButton.setOnClickListener(this);
        downloadAnswerButton.setOnClickListener(this);
        downloadAllButton.setOnClickListener(this);
        zitieButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Takes effect on the next show(); a dialog that is already showing keeps its current button
     * visibility.
     */
    public void setShowZitie(boolean showZitie) {
        this.showZitie = showZitie;
    }

    public void setListener(final SuccessActionListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            // The button is set to GONE rather than INVISIBLE, so when hidden it takes no space in
            // the layout.
            if (showZitie) {
                zitieButton.setVisibility(View.VISIBLE);
            } else {
                zitieButton.setVisibility(View.GONE);
            }
            dialog.show();
        }
    }

    /**
     * No branch dismisses the dialog; each one only forwards the tap to the listener.
     */
    @Override
    public void onClick(final View v) {
        if (v.equals(downloadExerciseButton)) {
            if (listener != null) {
                listener.onDownloadExercise();
            }
        } else if (v.equals(downloadAnswerButton)) {
            if (listener != null) {
                listener.onDownloadAnswer();
            }
        } else if (v.equals(downloadAllButton)) {
            if (listener != null) {
                listener.onDownloadAll();
            }
        } else if (v.equals(zitieButton)) {
            if (listener != null) {
                listener.onZitie();
            }
        } else if (v.equals(closeButton)) {
            if (listener != null) {
                listener.onClose();
            }
        }
    }

    public interface SuccessActionListener {
        void onDownloadExercise();

        void onDownloadAnswer();

        void onDownloadAll();

        void onZitie();

        void onClose();
    }

}
