/*
 * Shows a full-screen guide overlay that closes when its background is tapped or the back key is
 * pressed. show() stretches the window to fill the screen before showing it. Both show() and
 * dismiss() do nothing when the dialog is already in the requested state.
 */
package com.lorvalin.yuwen.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lorvalin.yuwen.R;

public class ExerciseGuideDialog implements View.OnClickListener {

    private Dialog dialog;

    private Context context;
    private View guideBg;

    public ExerciseGuideDialog(final Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exercise_guide);
        dialog.setCancelable(true);
        guideBg = dialog.findViewById(R.id.guide_bg);
        guideBg.setOnClickListener(this);
    }

    private void applyFullscreenLayout() {
        Window window = dialog.getWindow();
        // Zero decor padding lets the guide reach the screen edges with no margin.
        window.getDecorView().setPadding(0, 0 , 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    public void dismiss() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    public void show() {
        if (this.dialog != null && !this.dialog.isShowing()) {
            // The layout is reapplied on every show, before the window appears.
            applyFullscreenLayout();
            this.dialog.show();
        }
    }

    @Override
    public void onClick(final View v) {
        if (v.equals(guideBg)) {
            dismiss();
        }
    }

}
