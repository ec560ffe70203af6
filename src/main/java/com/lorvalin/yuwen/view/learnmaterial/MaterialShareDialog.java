/*
 * Shows a bottom sheet with two share targets, QQ and WeChat. A tap on either target is passed to
 * a caller-supplied ShareListener, and then the dialog closes. The constructor sets the content
 * and wires both views. setWindowLayout runs there and again in show, so the window is
 * bottom-aligned, full width and as tall as its content each time it appears.
 */
package com.lorvalin.yuwen.view.learnmaterial;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorvalin.yuwen.R;

public class MaterialShareDialog extends Dialog implements View.OnClickListener {

    private TextView qqView, weixinView;
    /**
     * Must be set before the dialog is shown, because onClick calls it directly.
     */
    private ShareListener shareListener;

    public MaterialShareDialog(@NonNull Context context) {
        this(context, R.style.dialog);
    }

    public MaterialShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // The feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.material_share_dialog);
        qqView = findViewById(R.id.relative_qq);
        weixinView = findViewById(R.id.relative_weixin);
        qqView.setOnClickListener(this);
        weixinView.setOnClickListener(this);
        setWindowLayout();
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onClick(View view) {
        if (view.equals(qqView)) {
            shareListener.onQqShare();
        } else if (view.equals(weixinView)) {
            shareListener.onWeixinShare();
        }
        // Runs after either target is handled, so one tap always closes the sheet.
        dismiss();
    }

    @Override
    public void show() {
        setWindowLayout();
        super.show();
    }

    private void setWindowLayout() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Zero decor padding lets the MATCH_PARENT width reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Exactly one method is called per tap, chosen by the view that was tapped.
     */
    public interface ShareListener {
        void onWeixinShare();

        void onQqShare();
    }
}
