/*
 * Wraps a plain Dialog around the loading_dialog layout and exposes only the two texts,
 * cancelability, show and dismiss. The binding is inflated once in the constructor, so the text
 * setters work before or after show.
 */
package com.lorvalin.yuwen.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.Window;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.databinding.LoadingDialogBinding;

/**
 * Progress dialog with a prompt and a loading line (layout loading_dialog).
 */
public class LoadingDialog {
    private final Dialog dialog;
    private final LoadingDialogBinding binding;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = LoadingDialogBinding.inflate(LayoutInflater.from(context));
        dialog.setContentView(binding.getRoot());
        // Colour 0 is fully transparent, so the window frame shows nothing behind the layout's own
        // background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setContentText(int resId) {
        binding.textContent.setText(resId);
    }

    public void setLoadingText(int resId) {
        binding.textLoading.setText(resId);
    }

    /**
     * Passed straight to the Dialog. When false, the back key does not close it, and the caller
     * must call dismiss.
     */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
