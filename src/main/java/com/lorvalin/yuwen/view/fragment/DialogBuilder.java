/*
 * Collects dialog settings through chained setters and turns them into a configured
 * android.app.Dialog when build() is called. Each setter only stores a field and returns the
 * builder, so no window is touched until build() runs. build() creates the Dialog with either a
 * frameless theme or the AppCompat dialog theme. applyTo() then copies the cancel behaviour,
 * background, title feature, content view, size, gravity, dimming and slide animation onto that
 * dialog. The defaults give a centred, wrap-content, dimmed (0.5), cancelable, frameless and
 * untitled dialog with a transparent background and no slide animation.
 */
package com.lorvalin.yuwen.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lorvalin.yuwen.R;

public class DialogBuilder {
    private Context context;
    private View contentView;

    /**
     * Gravity, width and height go straight into the window's layout params, so width and height
     * take pixel sizes or the WRAP_CONTENT/MATCH_PARENT constants.
     */
    private int gravity = Gravity.CENTER;
    private int width = WindowManager.LayoutParams.WRAP_CONTENT;
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;

    private boolean dimBackground = true;
    private float dimAmount = 0.5f;
    private boolean slideAnimation = false;
    private boolean noTitle = true;
    private boolean transparentBackground = true;
    private boolean noFrame = true;

    private boolean cancelable = true;
    private boolean cancelOnTouchOutside = true;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Order matters here: the no-title feature is requested before setContentView, because Android
     * requires a window feature to be requested before content is added. A null contentView leaves
     * the dialog without any content view set.
     */
    private void applyTo(Dialog dialog) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        Window window = dialog.getWindow();
        if (transparentBackground) {
            // A fully transparent colour, so only the content view's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        if (noTitle) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (contentView != null) {
            dialog.setContentView(contentView);
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.gravity = gravity;
        if (dimBackground) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            layoutParams.dimAmount = dimAmount;
        } else {
            // Clearing the flag and zeroing the amount turns dimming off explicitly, even if the
            // theme had enabled it.
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            layoutParams.dimAmount = 0f;
        }
        // The animation is chosen from gravity: the horizontal mask is checked for left or right
        // first, then the vertical mask for bottom. For example, Gravity.RIGHT gives
        // SlideRightAnimStyle. The default CENTER splits into CENTER_HORIZONTAL and
        // CENTER_VERTICAL, matches no branch, and leaves windowAnimations unchanged.
        if (slideAnimation) {
            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
                layoutParams.windowAnimations = R.style.SlideLeftAnimStyle;
            } else if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                layoutParams.windowAnimations = R.style.SlideRightAnimStyle;
            } else if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                layoutParams.windowAnimations = R.style.SlideBottomAnimStyle;
            }
        }
    }

    /**
     * Each call creates a new Dialog from the current settings, so setter calls made later only
     * affect dialogs built afterwards.
     */
    public Dialog build() {
        Dialog newDialog;
        if (noFrame) {
            newDialog = new Dialog(context, R.style.DialogNoFrame);
        } else {
            newDialog = new Dialog(context, R.style.Theme_AppCompat_Dialog);
        }
        applyTo(newDialog);
        return newDialog;
    }

    public DialogBuilder setContentView(View view) {
        contentView = view;
        return this;
    }

    public DialogBuilder setDimBackground(boolean isDim) {
        dimBackground = isDim;
        return this;
    }

    public DialogBuilder setDimAmount(float amount) {
        dimAmount = amount;
        return this;
    }

    public DialogBuilder setGravity(int g) {
        gravity = g;
        return this;
    }

    public DialogBuilder setHeight(int h) {
        height = h;
        return this;
    }

    public DialogBuilder setNoFrame(boolean isNoFrame) {
        noFrame = isNoFrame;
        return this;
    }

    public DialogBuilder setNoTitle(boolean isNoTitle) {
        noTitle = isNoTitle;
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder setCancelOnTouchOutside(boolean cancel) {
        this.cancelOnTouchOutside = cancel;
        return this;
    }

    public DialogBuilder setTransparentBackground(boolean transparent) {
        this.transparentBackground = transparent;
        return this;
    }

    public DialogBuilder setSlideAnimation(boolean slideAnimation) {
        this.slideAnimation = slideAnimation;
        return this;
    }

    public DialogBuilder setWidth(int w) {
        width = w;
        return this;
    }
}
