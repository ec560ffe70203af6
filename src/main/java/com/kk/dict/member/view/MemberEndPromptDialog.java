/*
 * Builds the membership-ended prompt in code on the shared createRoot layout: a message over a
 * coloured button. The button does nothing until setVipOnClickListener is called, and the dialog
 * never dismisses itself on that tap.
 */
package com.kk.dict.member.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tells that the VIP membership has ended; the button leads to renewing it.
 */
public class MemberEndPromptDialog extends Dialog {
    /**
     * This field is protected so that a subclass can overwrite the default text set below.
     */
    protected final TextView messageView;
    private final Button vipButton;

    public MemberEndPromptDialog(Activity activity, boolean cancelOnTouchOutside) {
        super(activity);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = AppNoticeDialog.createRoot(this, activity, cancelOnTouchOutside, pad);
        messageView = new TextView(activity);
        messageView.setTextSize(16);
        messageView.setTextColor(0xFF333333);
        messageView.setPadding(0, 0, 0, pad);
        messageView.setText("您的会员已到期，续费后可继续享受会员特权");
        root.addView(messageView);
        vipButton = new Button(activity);
        vipButton.setText("续费会员");
        vipButton.setTextColor(0xFFFFFFFF);
        vipButton.setBackgroundColor(0xFFF5944E);
        root.addView(vipButton);
        setContentView(root);
    }

    public void setVipOnClickListener(View.OnClickListener listener) {
        vipButton.setOnClickListener(listener);
    }
}
