/*
 * Wraps a themed, untitled Dialog whose content is a data-bound layout with one text view and two
 * buttons, both handled by onClick. Callers set text, colors, visibility and listeners, then call
 * show(). The many setPositive, setNegative and setConfirm methods only forward to the ok and
 * cancel setters. A registered button listener replaces the default close, so it must dismiss the
 * dialog itself.
 */
package com.lorvalin.yuwen.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.databinding.DialogAlertBinding;

/**
 * Message dialog with an ok and a cancel button (layout dialog_alert). A button without its own
 * listener just closes the dialog.
 */
public class CommonAlertDialog implements View.OnClickListener {
    private final Dialog dialog;
    private final DialogAlertBinding binding;
    /**
     * Null means the ok button just closes the dialog. Each setter call replaces the listener
     * rather than chaining it.
     */
    private View.OnClickListener okClickListener;
    private View.OnClickListener cancelClickListener;

    public CommonAlertDialog(Context context) {
        dialog = new Dialog(context, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DialogAlertBinding.inflate(LayoutInflater.from(context));
        dialog.setContentView(binding.getRoot());
        // The transparent window background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        binding.buttonOk.setOnClickListener(this);
        binding.buttonCancel.setOnClickListener(this);
    }

    /**
     * Title and message share textContent, so whichever setter runs last decides the text shown.
     */
    public void setTitleResId(int resId) {
        binding.textContent.setText(resId);
    }

    public void setTitle(String text) {
        binding.textContent.setText(text);
    }

    public void setMessage(int resId) {
        binding.textContent.setText(resId);
    }

    public void setMessageColor(int color) {
        binding.textContent.setTextColor(color);
    }

    public void setOkTextResId(int resId) {
        binding.buttonOk.setText(resId);
    }

    public void setCancelTextResId(int resId) {
        binding.buttonCancel.setText(resId);
    }

    public void setOkClickListener(View.OnClickListener listener) {
        okClickListener = listener;
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        cancelClickListener = listener;
    }

    public void setOkVisible(boolean visible) {
        binding.buttonOk.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Called after every visibility change so the split line follows the two buttons.
        updateSplitLine();
    }

    public void setCancelVisible(boolean visible) {
        binding.buttonCancel.setVisibility(visible ? View.VISIBLE : View.GONE);
        updateSplitLine();
    }

    public void setCancelable(boolean cancelable) {
        // When false, back presses and outside touches no longer close the dialog.
        dialog.setCancelable(cancelable);
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        // Runs only when the dialog is cancelled, for example by the back key. The buttons close
        // the dialog through dismiss() and never trigger it.
        dialog.setOnCancelListener(listener);
    }

    public void setPositiveButtonText(int resId) {
        setOkTextResId(resId);
    }

    public void setPositiveText(int resId) {
        setOkTextResId(resId);
    }

    public void setConfirmText(int resId) {
        setOkTextResId(resId);
    }

    public void setNegativeButtonText(int resId) {
        setCancelTextResId(resId);
    }

    public void setNegativeText(int resId) {
        setCancelTextResId(resId);
    }

    public void setPositiveClickListener(View.OnClickListener listener) {
        setOkClickListener(listener);
    }

    public void setOnPositiveClickListener(View.OnClickListener listener) {
        setOkClickListener(listener);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        setOkClickListener(listener);
    }

    public void setNegativeClickListener(View.OnClickListener listener) {
        setCancelClickListener(listener);
    }

    public void show() {
        dialog.show();
    }

    public void showDialog() {
        show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void dismissDialog() {
        dismiss();
    }

    // The split line stands between the two buttons, so it shows only while both do.
    private void updateSplitLine() {
        boolean both = binding.buttonOk.getVisibility() == View.VISIBLE
                && binding.buttonCancel.getVisibility() == View.VISIBLE;
        binding.imageSplitLine.setVisibility(both ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Any view other than buttonOk, in practice buttonCancel, gets the cancel listener.
        View.OnClickListener listener = v == binding.buttonOk ? okClickListener : cancelClickListener;
        // If a listener is set, it receives the click and the dialog stays open; without one, the
        // click only closes the dialog.
        if (listener != null) {
            listener.onClick(v);
        } else {
            dismiss();
        }
    }
}
