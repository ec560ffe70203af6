/*
 * Non-cancelable dialog fragment that shows the privacy guide, two document links and refuse and
 * agree buttons. onCreateView inflates the layout and routes all four clicks to onClick. A link
 * opens UserProtocolActivity with url type 10 or 11, and a button dismisses the dialog and
 * notifies the caller's refuse or agree listener. Either listener may be left null.
 */
package com.lorvalin.yuwen.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.UserProtocolActivity;

public class UserPrivacyGuideDialog extends DialogFragment implements View.OnClickListener {
    private TextView protocolText;
    private TextView privacyProtocolText;
    private TextView refuseButton;
    private TextView agreeButton;


    private View.OnClickListener refuseListener;
    private View.OnClickListener agreeListener;

    public void setRefuseListener(View.OnClickListener listener) {
        this.refuseListener = listener;
    }

    public void setAgreeListener(View.OnClickListener listener) {
        this.agreeListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in onCreateView.
        if (v.equals(protocolText)) {
            Intent i = new Intent(getActivity(), UserProtocolActivity.class);
            i.putExtra("param_url_type", 10);
            startActivity(i);
        } else if (v.equals(privacyProtocolText)) {
            Intent i = new Intent(getActivity(), UserProtocolActivity.class);
            i.putExtra("param_url_type", 11);
            startActivity(i);
        } else if (v.equals(refuseButton)) {
            // The dialog is dismissed first and the listener runs afterwards.
            dismiss();
            if (refuseListener != null) {
                refuseListener.onClick(v);
            }
        } else if (v.equals(agreeButton)) {
            dismiss();
            if (agreeListener != null) {
                agreeListener.onClick(v);
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps cannot close the dialog; only the two buttons do.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.dialog_user_privacy_guide, container, false);
        protocolText = layout.findViewById(R.id.text_user_protocol);
        privacyProtocolText = layout.findViewById(R.id.text_user_privacy_protocol);
        refuseButton = layout.findViewById(R.id.btn_refuse);
        agreeButton = layout.findViewById(R.id.btn_agree);
        protocolText.setOnClickListener(this);
        privacyProtocolText.setOnClickListener(this);
        refuseButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        return layout;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // DialogFragment applies its own cancelable flag to its dialog, so the flag is set here as
        // well; otherwise the default of true would replace the setting made in onCreateDialog.
        setCancelable(false);
    }
}
