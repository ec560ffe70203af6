/*
 * Reuses the ended-membership layout and only rewrites the message with the number of days left.
 */
package com.kk.dict.member.view;

import android.app.Activity;

/**
 * Tells that the VIP membership ends in a few days.
 */
public class MemberExpiringPromptDialog extends MemberEndPromptDialog {

    public MemberExpiringPromptDialog(Activity activity, boolean cancelOnTouchOutside) {
        super(activity, cancelOnTouchOutside);
    }

    public void setExpireTime(int days) {
        // Any value of 0 or less shows the due-today wording, so -2 reads the same as 0.
        messageView.setText(days > 0 ? "您的会员将在" + days + "天后到期，续费后可继续享受会员特权"
                : "您的会员将在今天到期，续费后可继续享受会员特权");
    }
}
