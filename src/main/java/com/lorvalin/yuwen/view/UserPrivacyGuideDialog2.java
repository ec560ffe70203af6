/*
 * Variant of the privacy guide dialog in which the two document links are clickable spans inside
 * one content string rather than separate views. onViewCreated finds the two bracketed titles in
 * the string resource, attaches a span to each that opens UserProtocolActivity with url type 10 or
 * 11, and turns on link clicks. Refuse and agree run the caller's listener and then dismiss. Back
 * presses and outside taps are disabled.
 */
package com.lorvalin.yuwen.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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

public class UserPrivacyGuideDialog2 extends DialogFragment implements View.OnClickListener {
    private TextView contentText;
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
        // Unlike the first dialog, the listener runs before dismiss.
        if (v.equals(refuseButton)) {
            if (refuseListener != null) {
                refuseListener.onClick(v);
            }
            dismiss();
        } else if (v.equals(agreeButton)) {
            if (agreeListener != null) {
                agreeListener.onClick(v);
            }
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.dialog_user_privacy_guide2, container, false);
        contentText = layout.findViewById(R.id.text_content);
        refuseButton = layout.findViewById(R.id.btn_refuse);
        agreeButton = layout.findViewById(R.id.btn_agree);
        refuseButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String content = getResources().getString(R.string.user_privacy_guide_desc_8);
        // The string must hold two 《…》 titles in order. For "read 《A》 and 《B》", the spans cover
        // "《A》" and "《B》", both brackets included through the +1 end. If a bracket is missing,
        // indexOf returns -1 and setSpan rejects the resulting range with an exception.
        int userAGStartIndex = content.indexOf("《");
        int userAGEndIndex = content.indexOf("》", userAGStartIndex);
        int privacyPStartIndex = content.indexOf("《", userAGEndIndex);
        int privacyPEndIndex = content.indexOf("》", privacyPStartIndex);
        SpannableString contentSpan = new SpannableString(content);
        contentSpan.setSpan(new UserAgreementSpan(), userAGStartIndex, userAGEndIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentSpan.setSpan(new PrivacyPolicySpan(), privacyPStartIndex, privacyPEndIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentText.setText(contentSpan);
        // Without LinkMovementMethod the ClickableSpans would still be drawn but would not receive
        // taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());

        setCancelable(false);
    }

    /**
     * Span over the first title; a tap opens UserProtocolActivity with url type 10.
     */
    private class UserAgreementSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            Intent i = new Intent(getActivity(), UserProtocolActivity.class);
            i.putExtra("param_url_type", 10);
            startActivity(i);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Colors the title with the app's main color and removes the underline that
            // ClickableSpan draws by default.
            ds.setColor(getResources().getColor(R.color.app_main_color));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Span over the second title; it behaves like the first but sends url type 11.
     */
    private class PrivacyPolicySpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            Intent i = new Intent(getActivity(), UserProtocolActivity.class);
            i.putExtra("param_url_type", 11);
            startActivity(i);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.app_main_color));
            ds.setUnderlineText(false);
        }
    }
}
