/*
 * Builds a fixed-layout dialog, sizes its root panel relative to the screen and maps clicks on
 * four channel buttons to a ShareHelper.ShareChannel. Callers set an OnShareListener and call
 * show(). A channel click is reported once to the listener and then closes the dialog, while the
 * close button closes it without reporting.
 */
package com.lorvalin.yuwen.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.ShareHelper;

/**
 * Share picker dialog. It reports the chosen channel to the listener and then dismisses itself.
 */
public class ShareDialog implements View.OnClickListener {


    private final Context context;
    private final Dialog dialog;
    private final TextView closeButton;

    private final TextView weixinCircleButton;
    private final TextView weixinButton;
    private final TextView qzoneButton;
    private final TextView qqButton;
    private final View rootView;

    private OnShareListener listener;

    public ShareDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_share);

        // The layout must contain these ids as TextViews. A cast throws if a view has another
        // type, and a missing id makes the matching setOnClickListener call below throw.
        rootView = dialog.findViewById(R.id.dialog_share_root);
        closeButton = (TextView) dialog.findViewById(R.id.invite_friends_dialog_close);
        weixinCircleButton = (TextView) dialog.findViewById(R.id.relative_weixin_circle);
        weixinButton = (TextView) dialog.findViewById(R.id.relative_weixin);
        qzoneButton = (TextView) dialog.findViewById(R.id.relative_qzone);
        qqButton = (TextView) dialog.findViewById(R.id.relative_qq);
        closeButton.setOnClickListener(this);
        weixinCircleButton.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        qzoneButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);

        // This sizing runs only at construction, so the screen size is read once and a later
        // rotation keeps the old panel size.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        // The panel takes 680/720 of the screen width and 850/1280 of the height. For example, a
        // 1080x1920 screen gives 1020 x 1275 px. The root's parent must use
        // FrameLayout.LayoutParams.
        lp.width = AppUtils.getScreenWidth(context) * 680 / 720;
        lp.height = AppUtils.getScreenHeight(context) * 850 / 1280;
        rootView.setLayoutParams(lp);
    }

    /**
     * Also called after every channel click, so callers need not close the dialog in onShare.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    public void setOnShareListener(OnShareListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Any exception from Dialog.show() is dropped, so show() never throws.
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // View.equals compares identity, so only the exact button objects found in the constructor
        // match.
        if (v.equals(closeButton)) {
            dismiss();
        } else {
            // Starts as WEIXIN_CIRCLE, so a click from any other non-close view is reported as
            // that channel.
            ShareHelper.ShareChannel cha = ShareHelper.ShareChannel.WEIXIN_CIRCLE;
            if (v.equals(weixinCircleButton)) {
                cha = ShareHelper.ShareChannel.WEIXIN_CIRCLE;
            } else if (v.equals(weixinButton)) {
                cha = ShareHelper.ShareChannel.WEIXIN;
            } else if (v.equals(qzoneButton)) {
                cha = ShareHelper.ShareChannel.QZONE;
            } else if (v.equals(qqButton)) {
                cha = ShareHelper.ShareChannel.QQ;
            }

            if (listener != null) {
                // The listener runs before dismiss(), so the dialog is still showing while it
                // starts the share.
                listener.onShare(cha);
            }

            // The dialog closes after a channel click even when no listener is set.
            dismiss();
        }

    }

    /**
     * Interface used to handle share action.
     */
    public interface OnShareListener {
        /**
         * Called exactly once per channel click and never for the close button.
         */
        void onShare(ShareHelper.ShareChannel channel);
    }
}
