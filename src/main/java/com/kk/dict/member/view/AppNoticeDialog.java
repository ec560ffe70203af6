/*
 * Builds the notice dialog in code, with no layout file. The constructor stacks an image, a title,
 * a content text and a row of two equal buttons inside the root from createRoot. setAppNoticeBean
 * fills the views, show starts the image load through the injected ImageLoader, and onClick routes
 * taps to the AppNoticeListener. setAppNoticeBean and setImageLoader must come before show,
 * because the image is requested only there.
 */
package com.kk.dict.member.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.dict.member.bean.AppNoticeBean;
import com.kk.dict.member.image.ImageLoader;

/**
 * Shows one app notice: image, title, content, a cancel and an OK button.
 */
public class AppNoticeDialog extends Dialog implements View.OnClickListener {

    /**
     * Once a listener is set, no tap dismisses the dialog by itself, so each callback has to
     * dismiss it where needed.
     */
    public interface AppNoticeListener {
        void onOKButtonClick();

        void onImageClick();

        void onCancelButtonClick();
    }

    private final ImageView imageView;
    private final TextView titleView;
    private final TextView contentView;
    private final Button cancelButton;
    private final Button okButton;
    private AppNoticeBean notice;
    private AppNoticeListener listener;
    private ImageLoader imageLoader;

    public AppNoticeDialog(Activity activity, boolean cancelOnTouchOutside) {
        super(activity);
        // Converts 16 dp to pixels. At density 2.75 this gives 44 px, and the int cast drops any
        // fraction.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = createRoot(this, activity, cancelOnTouchOutside, pad);
        imageView = new ImageView(activity);
        imageView.setAdjustViewBounds(true);
        imageView.setOnClickListener(this);
        root.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView = new TextView(activity);
        titleView.setTextSize(18);
        titleView.setTextColor(0xFF333333);
        root.addView(titleView);
        contentView = new TextView(activity);
        contentView.setTextSize(15);
        contentView.setTextColor(0xFF666666);
        // Half a pad above the content and a full pad below keep the text apart from the button
        // row.
        contentView.setPadding(0, pad / 2, 0, pad);
        root.addView(contentView);

        LinearLayout buttons = new LinearLayout(activity);
        cancelButton = new Button(activity);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(this);
        // Width 0 with weight 1 on both buttons splits the row into equal halves, whatever the
        // label lengths.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        okButton = new Button(activity);
        okButton.setText("查看");
        okButton.setOnClickListener(this);
        buttons.addView(okButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * Sets up the untitled dialog and returns its padded white root; MemberEndPromptDialog uses it too.
     */
    static LinearLayout createRoot(Dialog dialog, Activity activity, boolean cancelOnTouchOutside, int pad) {
        // requestWindowFeature has to run before the content is set, so both dialogs call this
        // before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xFFFFFFFF);
        return root;
    }

    public void setAppNoticeBean(AppNoticeBean notice) {
        this.notice = notice;
        titleView.setText(notice.getTitle());
        contentView.setText(notice.getContent());
        // A null or empty button text keeps the current label, which is the constructor's default
        // until changed.
        if (!TextUtils.isEmpty(notice.getButtonText())) {
            okButton.setText(notice.getButtonText());
        }
        // Without an image URL the view is GONE, so it takes no space and cannot be tapped.
        imageView.setVisibility(TextUtils.isEmpty(notice.getImageUrl()) ? View.GONE : View.VISIBLE);
    }

    public void setCancelButtonColor(int color) {
        cancelButton.setTextColor(color);
    }

    public void setCancelButtonShape(int drawableRes) {
        cancelButton.setBackgroundResource(drawableRes);
    }

    public void setOKButtonColor(int color) {
        okButton.setTextColor(color);
    }

    public void setOKButtonShape(int drawableRes) {
        okButton.setBackgroundResource(drawableRes);
    }

    public void setAppNoticeListener(AppNoticeListener listener) {
        this.listener = listener;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public void show() {
        // The load happens here and not in setAppNoticeBean, so it needs both a notice and a
        // loader at show time. A loader set after show is used only on the next show.
        if (notice != null && imageLoader != null && !TextUtils.isEmpty(notice.getImageUrl())) {
            imageLoader.loadImage(imageView, notice.getImageUrl());
        }
        super.show();
    }

    @Override
    public void onClick(View v) {
        // With no listener, any tap, including one on the image, only dismisses. With a listener,
        // the tapped view picks the callback.
        if (listener == null) {
            dismiss();
        } else if (v == okButton) {
            listener.onOKButtonClick();
        } else if (v == imageView) {
            listener.onImageClick();
        } else if (v == cancelButton) {
            listener.onCancelButtonClick();
        }
    }
}
