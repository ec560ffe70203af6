/*
 * Shows a two-button prompt about leaving base mode and sends each button's click to a listener
 * the caller supplies. Callers set the listeners before showing the dialog. onCreateView routes
 * both buttons through onButtonClick, which calls the listener if one is set and otherwise just
 * dismisses. The dialog never closes itself while a listener is present, so a listener that wants
 * it gone has to dismiss it.
 */
package com.lorvalin.yuwen.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.databinding.DialogAlertBinding;

/**
 * Asks whether to leave base mode (layout dialog_alert). The callers do the switch in the confirm
 * listener; cancel keeps base mode. Back does not close it, so one of the two is always chosen.
 */
public class ExitBaseModeDialog extends DialogFragment {
    /**
     * Run by the Ok button. All five confirm setters write this same field, so the last call wins.
     */
    private View.OnClickListener confirmListener;
    /**
     * Run by the cancel button. All five cancel setters write this same field, so the last call
     * wins.
     */
    private View.OnClickListener cancelListener;

    /**
     * On a DialogFragment, setCancelable(false) also blocks closing by a touch outside the window,
     * so only the two buttons end the dialog.
     */
    public ExitBaseModeDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog);
        setCancelable(false);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setExitListener(View.OnClickListener listener) {
        confirmListener = listener;
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    public void setContinueListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        DialogAlertBinding binding = DialogAlertBinding.inflate(inflater, container, false);
        binding.textContent.setText("当前为基础模式，仅提供基本功能。退出基础模式后可使用全部功能。");
        binding.buttonOk.setText("退出基础模式");
        binding.buttonCancel.setText("继续使用基础模式");
        // The lambdas read the listener fields at click time, not here, so listeners set after the
        // view is built still take effect.
        binding.buttonOk.setOnClickListener(v -> onButtonClick(confirmListener, v));
        binding.buttonCancel.setOnClickListener(v -> onButtonClick(cancelListener, v));
        return binding.getRoot();
    }

    /**
     * A null listener means the button only closes the dialog. A set listener gets the clicked
     * view and full control, including whether to dismiss.
     */
    private void onButtonClick(View.OnClickListener listener, View v) {
        if (listener != null) {
            listener.onClick(v);
        } else {
            dismiss();
        }
    }
}
