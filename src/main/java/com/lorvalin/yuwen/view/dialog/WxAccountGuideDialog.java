/*
 * Builds a CommonAlertDialog with a fixed message and Ok/Cancel labels. Ok closes it and then
 * tries to launch WeChat by package name. If WeChat cannot be launched, a toast appears instead.
 */
package com.lorvalin.yuwen.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lorvalin.yuwen.R;

/**
 * Tells the user how to follow the app's WeChat official account and offers to open WeChat.
 */
public class WxAccountGuideDialog {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final Activity activity;
    private final CommonAlertDialog dialog;

    public WxAccountGuideDialog(Activity activity) {
        this.activity = activity;
        dialog = new CommonAlertDialog(activity);
        dialog.setTitle("打开微信，搜索并关注我们的公众号，即可收到学习资料和活动消息。");
        dialog.setOkTextResId(R.string.ok);
        dialog.setCancelTextResId(R.string.cancel);
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first closes the dialog whether or not the launch below succeeds.
                dialog.dismiss();
                openWeChat();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    private void openWeChat() {
        // getLaunchIntentForPackage returns null when the package has no launch intent, for
        // example when it is not installed. In that case a long toast is shown and nothing is
        // started.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        if (intent == null) {
            Toast.makeText(activity, R.string.wx_no_install, Toast.LENGTH_LONG).show();
            return;
        }
        activity.startActivity(intent);
    }
}
