/*
 * Shows a title-less dialog with a male and a female row, where each choice is the localized
 * string R.string.sex_male or R.string.sex_female rather than a code. show(gender) binds the rows
 * and images, highlights whichever string equals the given gender and opens the dialog. onClick
 * highlights the tapped row, hands its string to the listener and then closes the dialog. Nothing
 * is saved here; the caller decides what to do with the returned string.
 */
package com.lorvalin.yuwen.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lorvalin.yuwen.R;

public class GenderDialog implements View.OnClickListener, DialogInterface.OnCancelListener {
    private Dialog dialog;
    private Context context;
    private View maleItemView;
    private View femaleItemView;
    private ImageView maleImageView;
    private ImageView femaleImageView;
    /**
     * Gets the localized gender string; onClick calls it directly, so it must be set before a row
     * can be tapped.
     */
    private OnGenderSelectedListener listener;

    public GenderDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.gender_setting_popup);
        this.context = context;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setListener(OnGenderSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * gender is the receiver of equals, so it must be non-null. A string that matches neither
     * resource leaves both images with their layout background.
     */
    public void show(String gender) {
        // Views are looked up on each show, so onClick depends on show(gender) having run first.
        maleItemView = dialog.findViewById(R.id.gender_male_id);
        femaleItemView = dialog.findViewById(R.id.gender_female_id);
        maleImageView = (ImageView) dialog.findViewById(R.id.gender_male_image_id);
        femaleImageView = (ImageView) dialog.findViewById(R.id.gender_female_image_id);
        maleItemView.setOnClickListener(this);
        femaleItemView.setOnClickListener(this);
        if(gender.equals(context.getResources().getString(R.string.sex_male))){
            maleImageView.setBackgroundResource(R.drawable.fontsize_bg_seleted);
        }else  if(gender.equals(context.getResources().getString(R.string.sex_female))){
            femaleImageView.setBackgroundResource(R.drawable.fontsize_bg_seleted);
        }
        dialog.setOnCancelListener(this);
        dialog.show();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

    }

    @Override
    public void onClick(View view) {
        // There is no save step that can fail, so every tap on a row reaches the listener. The
        // listener runs before the dialog is dismissed.
        if (view.equals(maleItemView)) {
            maleImageView.setBackgroundResource(R.drawable.fontsize_bg_seleted);
            femaleImageView.setBackgroundResource(R.drawable.fontsize_bg);
            listener.onGenderSelected(context.getResources().getString(R.string.sex_male));
            dismiss();
        } else if (view.equals(femaleItemView)) {
            maleImageView.setBackgroundResource(R.drawable.fontsize_bg);
            femaleImageView.setBackgroundResource(R.drawable.fontsize_bg_seleted);
            listener.onGenderSelected(context.getResources().getString(R.string.sex_female));
            dismiss();
        }
    }

    /**
     * Callback that receives the localized text of the chosen gender, the same strings
     * show(gender) compares against.
     */
    public interface OnGenderSelectedListener {
        void onGenderSelected(String gender);
    }
}
