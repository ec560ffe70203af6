/*
 * Shows a temporary image centered on screen over the activity's content when the music stream
 * volume falls below a fifth of its maximum. The hint disappears when the volume recovers or after
 * three seconds. startListening registers a VolumeController listener that first forwards each
 * change to the caller's listener and then adds or removes the hint; adding happens only while
 * hintEnabled is true. showHintIfNeeded does a one-off check with its own enabled flag. Adding and
 * removing both look up the first child of android.R.id.content, so they always act on the same
 * parent.
 */
package com.lorvalin.yuwen.view;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.VolumeController;

/**
 * 音量过低时的提示。需要调用 startListening 和 stopListening
 * 另外，还需在 Activity 无用时，调用 removeHintView
 */
public class ImageHintOverlay {

    /**
     * The ratio must be strictly below this to count as low: volume 2 of 15 gives 0.133, which is
     * low; 3 of 15 gives exactly 0.2, which is not.
     */
    private static final float minRatio = 0.2f;

    /**
     * CONSTRUCTOR PARAMETER
     */
    private Activity activity;

    /**
     * 提示view
     */
    private ImageView hintView;

    /**
     * 音量监听
     */
    protected VolumeController scrollWatcher;

    /**
     * 音量变化监听
     */
    private VolumeController.Listener scrollListener;

    /**
     * 是否启用提示
     */
    private boolean hintEnabled;

    public ImageHintOverlay(Context context,
                            VolumeController.Listener listener) {
        // An Activity is required because the hint is attached to the activity window's content
        // view; any other Context throws IllegalArgumentException.
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("the context is not instanceof " +
                    "Activity");
        }
        this.activity = (Activity) context;
        this.scrollListener = listener;
        scrollWatcher = new VolumeController(activity);
    }

    /**
     * Is the volume low, ready to show the hint?
     */
    private boolean isScrollRatioLow() {
        int last = scrollWatcher.getVolume(AudioManager.STREAM_MUSIC);
        int max = scrollWatcher.getMaxVolume(AudioManager.STREAM_MUSIC);
        // Multiplying by 1.0f forces float division; integer division would give 0 for every
        // volume below the maximum. If max is 0, the result is NaN or infinity, the comparison is
        // false, and no hint is shown.
        float ratio = 1.0f * last / max;
        return ratio < minRatio;
    }

    /**
     * MEthods of layouts
     */

    private void centerView(ImageView imageView, ViewGroup parent) {
        // Measured sizes are only valid after layout, which is why this runs from the
        // global-layout callback. Margins are computed from the screen size, not the parent's
        // size: for a 1080-wide screen and a 200-wide image, leftMargin is 440. Parents of any
        // other type are left unchanged.
        int imageWidth = imageView.getMeasuredWidth();
        int imageHeight = imageView.getMeasuredHeight();
        int screenWidth = AppUtils.getScreenWidth(activity);
        int screenHight = AppUtils.getScreenHeight(activity);
        int leftMargin = (screenWidth - imageWidth) / 2;
        int topMargin = (screenHight - imageHeight) / 2;

        if (parent instanceof LinearLayout) {
            // The cast succeeds because ViewGroup.addView converts the plain LayoutParams into the
            // parent's own type through generateLayoutParams.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            layoutParams.topMargin = topMargin;
            imageView.setLayoutParams(layoutParams);
        } else if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            layoutParams.topMargin = topMargin;
            imageView.setLayoutParams(layoutParams);
        } else if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            layoutParams.topMargin = topMargin;
            imageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 添加提示View
     */
    private void addHintView(boolean enabled) {
        // When disabled, this returns without touching a hint that is already showing.
        if (!enabled) {
            return;
        }

        // Any earlier hint is removed first, so at most one hint view is attached.
        removeHintView();
        hintView = new ImageView(activity);
        final ImageView view = hintView;
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageResource(R.drawable.ic_volumn);
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        final ViewGroup group = (ViewGroup) activity.getWindow().getDecorView()
                .findViewById(android.R.id.content);
        final ViewGroup parent = (ViewGroup) group.getChildAt(0);
        parent.addView(view, params);

        // The listener removes itself on its first call, so centering runs once per hint.
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        centerView(view, parent);
                    }
                });

        parent.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The identity check stops the timer of an older hint from removing a newer hint
                // that replaced it within the three seconds.
                if (hintView == view) {
                    removeHintView();
                }
            }
        }, 3 * 1000);
    }

    /**
     * 音量过低时显示提示View
     */
    public void showHintIfNeeded(boolean enabled) {
        // do nothing if ratio is fine
        if (!isScrollRatioLow()) {
            return;
        }

        // This uses the enabled argument, not the hintEnabled field that the volume listener
        // reads.
        addHintView(enabled);
    }

    /**
     * 移除提示View
     */
    public void removeHintView() {
        // The field is cleared even when no view was attached, so a later call is harmless.
        if (hintView != null) {
            ViewGroup group = (ViewGroup) activity.getWindow().getDecorView()
                    .findViewById(android.R.id.content);
            ViewGroup parent = (ViewGroup) group.getChildAt(0);
            parent.removeView(hintView);
        }
        hintView = null;
    }

    public void startListening() {
        // The hintEnabled field is read on every volume change, so setHintEnabled takes effect at
        // the next change.
        scrollWatcher.register(new VolumeController.Listener() {

            @Override
            public void onVolumeChanged(int value) {
                scrollListener.onVolumeChanged(value);

                // if ratio is low, show the hint
                if (isScrollRatioLow()) {
                    addHintView(hintEnabled);
                } else {
                    removeHintView();
                }
            }
        });
    }

    public void setHintEnabled(boolean val) {
        this.hintEnabled = val;
    }

    public void stopListening() {
        // Unregistering does not remove a hint that is already visible; removeHintView does that.
        scrollWatcher.unregister();
    }
}
