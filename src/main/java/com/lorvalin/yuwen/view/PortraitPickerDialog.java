/*
 * Builds a bottom-anchored, full-width dialog from a view binding and sends its three buttons to
 * one PortraitPickerListener. Callers set the listener and call show(); each choice goes to the
 * listener. The listener must call dismiss() itself, because the dialog closes on its own only
 * when no listener is set.
 */
package com.lorvalin.yuwen.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.databinding.SeleteUpdatePortaritTypePopupBinding;

/**
 * Bottom menu for a new portrait: from the album, take a photo, or cancel
 * (layout selete_update_portarit_type_popup). The listener decides when to dismiss.
 */
public class PortraitPickerDialog implements View.OnClickListener {
    private final Dialog dialog;
    private final SeleteUpdatePortaritTypePopupBinding binding;
    private PortraitPickerListener listener;

    public PortraitPickerDialog(Activity activity) {
        dialog = new Dialog(activity, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = SeleteUpdatePortaritTypePopupBinding.inflate(activity.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window window = dialog.getWindow();
        // The transparent window background leaves only the inflated layout's own drawing visible.
        // Together with BOTTOM gravity and a MATCH_PARENT width, the panel spans the bottom of the
        // screen.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.fromAlbum.setOnClickListener(this);
        binding.photograph.setOnClickListener(this);
        binding.cancel.setOnClickListener(this);
    }

    public void setListener(PortraitPickerListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Without a listener every button, including the album and camera ones, just closes the
        // dialog.
        if (listener == null) {
            dismiss();
        } else if (v == binding.fromAlbum) {
            listener.onGalleryClick();
        } else if (v == binding.photograph) {
            listener.onCameraClick();
        } else if (v == binding.cancel) {
            listener.onCancelButtonClick();
        }
    }

    public interface PortraitPickerListener {
        void onGalleryClick();

        void onCameraClick();

        void onCancelButtonClick();
    }
}
