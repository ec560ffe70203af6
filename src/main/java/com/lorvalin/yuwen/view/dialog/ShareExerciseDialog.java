/*
 * Shows a bottom-anchored, full-width dialog with two share choices. A tap calls the matching
 * ShareListener method and then closes the dialog. The window layout is applied in the constructor
 * and again on every show.
 */
package com.lorvalin.yuwen.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorvalin.yuwen.R;

public class ShareExerciseDialog extends Dialog implements View.OnClickListener {

    private TextView weixinView;
    private TextView qqView;
    private ShareListener shareListener;

    public ShareExerciseDialog(@NonNull Context context) {
        this(context, R.style.dialog);
    }

    public ShareExerciseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_exercise_dialog);
        qqView = (TextView) findViewById(R.id.relative_qq);
        weixinView = (TextView) findViewById(R.id.relative_weixin);
        qqView.setOnClickListener(this);
        weixinView.setOnClickListener(this);
        applyWindowLayout();
    }

    private void applyWindowLayout() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Removing the decor padding lets the content span the full screen width.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onClick(View v) {
        // A listener must be set before either view is tapped, because it is called without a null
        // check.
        if (v.equals(qqView)) {
            shareListener.onQqShare();
        } else if (v.equals(weixinView)) {
            shareListener.onWeixinShare();
        }
        // Dismisses after any click routed here.
        dismiss();
    }

    public interface ShareListener {
        void onWeixinShare();
        void onQqShare();
    }

    @Override
    public void show() {
        // Re-applies the layout so that every show uses bottom gravity, full width and
        // wrap-content height.
        applyWindowLayout();
        super.show();
    }
}
