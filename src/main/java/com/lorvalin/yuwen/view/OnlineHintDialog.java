/*
 * Shows a title-less dialog offering a download choice and an online choice, and reports the
 * user's pick to an OnlineDialogListener. Picking online records in the "online" preferences that
 * the first launch is over; isFirstLaunch reads that flag and defaults to true. Picking download
 * leaves the flag unset. Dismissing without a choice, for example with back, is treated as online
 * through onDismiss. The chosen flag keeps that callback from firing a second time after a button
 * click.
 */
package com.lorvalin.yuwen.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorvalin.yuwen.R;

/**
 * Hint dialog
 */
public class OnlineHintDialog implements View.OnClickListener,
        DialogInterface.OnDismissListener {
    private Context context;
    private TextView downloadButton;
    private TextView onlineButton;
    private Dialog dialog;
    private boolean chosen = false;
    private OnlineDialogListener listener;

    private static final String PREFS_NAME = "online";
    private static final String KEY_FIRST_RUN = "first";

    public OnlineHintDialog(Context context) {
        this.context = context;

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.online_dialog);
        // A transparent background lets only the layout's own drawing show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setOnDismissListener(this);

        initViews();
    }

    /**
     * This returns true until the online button has been clicked once.
     */
    public static boolean isFirstLaunch(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_FIRST_RUN, true);
    }

    private void initViews() {
        downloadButton = (TextView) dialog.findViewById(R.id.online_dialog_download);
        onlineButton = (TextView) dialog.findViewById(R.id.online_dialog_online);

        downloadButton.setOnClickListener(this);
        onlineButton.setOnClickListener(this);
    }

    private void markNotFirstLaunch() {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_FIRST_RUN, false);
        // apply writes asynchronously; the in-memory preferences update at once.
        editor.apply();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setListener(OnlineDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // The listener must be set before a click. chosen is set before dismiss so that onDismiss
        // skips its fallback callback.
        if (v.equals(downloadButton)) {
            listener.onDownload();
            chosen = true;
            dismiss();
        } else if (v.equals(onlineButton)) {
            markNotFirstLaunch();
            listener.onOnline();
            chosen = true;
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This fallback calls onOnline without marking the first launch as done. Because chosen is
        // never reset, a reshown dialog that already had a choice gives no callback on dismiss.
        if (listener != null && !chosen) {
            listener.onOnline();
        }
    }

    public interface OnlineDialogListener {
        void onOnline();

        void onDownload();
    }
}
