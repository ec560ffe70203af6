/*
 * Shows a title-less dialog where the user picks one of three text sizes, stored through
 * SettingTable as the codes 1 (small), 2 (medium) and 3 (big). show() looks up the three rows and
 * their image views, registers this object as their click handler, highlights the stored size and
 * opens the dialog. onClick writes the tapped code back. Only when that write returns true does it
 * move the highlight, close the dialog and pass the code to the listener. show() must have run
 * before any click, because the view fields are only filled there.
 */
package com.lorvalin.yuwen.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.provider.SettingTable;
import com.lorvalin.yuwen.utils.DebugAssert;

/**
 * Wraps a platform Dialog rather than extending it, and serves as both the click handler for its
 * rows and its cancel listener.
 */
public class FontSizeDialog implements View.OnClickListener, DialogInterface.OnCancelListener {
    private Dialog dialog;
    private Context context;
    private View smallItemView;
    private View mediumItemView;
    private View bigItemView;
    private ImageView smallImageView;
    private ImageView mediumImageView;
    private ImageView bigImageView;
    /**
     * Receives the size code after a successful save. onClick calls it directly, so it has to be
     * set before the user can tap a row.
     */
    private OnFontSizeSelectedListener listener;

    public FontSizeDialog(Context context) {
        dialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView, because the platform
        // rejects window features requested after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fontsize_setting_popup);
        this.context = context;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setListener(OnFontSizeSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        // The rows and images are looked up on every show call, not in the constructor, so all six
        // fields stay null until show() has run once.
        smallItemView = dialog.findViewById(R.id.fontsize_small_id);
        mediumItemView = dialog.findViewById(R.id.fontsize_medium_id);
        bigItemView = dialog.findViewById(R.id.fontsize_big_id);
        smallImageView = (ImageView) dialog.findViewById(R.id.fontsize_small_image_id);
        mediumImageView = (ImageView) dialog.findViewById(R.id.fontsize_medium_image_id);
        bigImageView = (ImageView) dialog.findViewById(R.id.fontsize_big_image_id);
        smallItemView.setOnClickListener(this);
        mediumItemView.setOnClickListener(this);
        bigItemView.setOnClickListener(this);
        // 1 = small, 2 = medium, 3 = big
        int fontSize = SettingTable.getTextSize(context);
        // Only the stored size gets the selected background; the other two keep whatever
        // background the layout gives them. For example, a stored 2 highlights just the medium
        // image.
        switch (fontSize) {
            case 1:
                smallImageView.setBackgroundResource(R.drawable.fontsize_bg_seleted);
                break;
            case 2:
                mediumImageView.setBackgroundResource(R.drawable.fontsize_bg_seleted);
                break;
            case 3:
                bigImageView.setBackgroundResource(R.drawable.fontsize_bg_seleted);
                break;
            // Any stored value outside 1 to 3 highlights nothing and is passed, unchanged, to
            // DebugAssert.failWithCode.
            default:
                DebugAssert.failWithCode(fontSize);
                break;
        }
        dialog.setOnCancelListener(this);
        dialog.show();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

    }

    @Override
    public void onClick(View view) {
        // Each branch saves first. If setTextSize returns false, the highlights, the dialog and
        // the listener are all left untouched, so the screen never shows a size that was not
        // stored.
        if (view.equals(smallItemView)) {
            if (SettingTable.setTextSize(context, 1)) {
                smallImageView.setBackgroundResource(R.drawable.fontsize_bg_seleted);
                mediumImageView.setBackgroundResource(R.drawable.fontsize_bg);
                bigImageView.setBackgroundResource(R.drawable.fontsize_bg);
                // The dialog is closed before the listener runs. Tapping big, for example, stores
                // 3, highlights big, resets small and medium, closes the dialog and then reports
                // 3.
                dismiss();
                listener.onFontSizeSelected(1);
            }
        } else if (view.equals(mediumItemView)) {
            if (SettingTable.setTextSize(context, 2)) {
                smallImageView.setBackgroundResource(R.drawable.fontsize_bg);
                mediumImageView.setBackgroundResource(R.drawable.fontsize_bg_seleted);
                bigImageView.setBackgroundResource(R.drawable.fontsize_bg);
                dismiss();
                listener.onFontSizeSelected(2);
            }
        } else if (view.equals(bigItemView)) {
            if (SettingTable.setTextSize(context, 3)) {
                smallImageView.setBackgroundResource(R.drawable.fontsize_bg);
                mediumImageView.setBackgroundResource(R.drawable.fontsize_bg);
                bigImageView.setBackgroundResource(R.drawable.fontsize_bg_seleted);
                dismiss();
                listener.onFontSizeSelected(3);
            }
        }
    }

    /**
     * Callback that receives 1, 2 or 3, and only after that code has been saved.
     */
    public interface OnFontSizeSelectedListener {
        void onFontSizeSelected(int fontSize);
    }
}
