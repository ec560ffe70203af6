/*
 * Shows a splash layout and moves on to the main activity once three conditions hold: an 1800 ms
 * timer has fired, the caller has reported the update as complete, and the caller has marked the
 * splash ready. Construction inflates the layout, picks a bottom image by channel and starts the
 * timer. markSplashReady, setUpdateComplete and the timer handler each set their own flag and then
 * check the other two, so whichever arrives last starts the activity. setIsUpdating,
 * setFailedPrompt and setFailedReason only change parts of the layout.
 */
package com.lorvalin.yuwen.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.activity.MainActivity;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.DebugAssert;

public class SplashView extends LinearLayout {
    private static final int MSG_SPLASH_TIMEOUT = 1;
    private static final int SPLASH_DELAY_MS = 1800;

    private SplashHandler handler;
    /**
     * Set only by the timer message; none of the three flags is ever reset.
     */
    private boolean delayPassed;
    private boolean updateCompleted;
    private boolean splashReady;
    private Context context;
    private LinearLayout updatingLayout;
    private TextView failedPromptText;
    private TextView failedReasonText;
    private ImageView bottomSpecImage;

    /**
     * When the other two flags are already set, the view hides itself and navigates at once;
     * otherwise it becomes visible so the splash shows while it waits.
     */
    public void markSplashReady() {
        splashReady = true;
        if (delayPassed && updateCompleted) {
            setVisibility(GONE);
            gotoMainActivity();
        } else {
            setVisibility(VISIBLE);
        }
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setFailedPrompt(int txt) {
        failedPromptText.setText(txt);
    }

    public void setFailedReason(int txt) {
        failedReasonText.setText(txt);
    }

    @Override
    public void setFitsSystemWindows(boolean fitSystemWindows) {
        // Forwards the flag to the inner view with id splash_line instead of applying it to this
        // layout.
        findViewById(R.id.splash_line).setFitsSystemWindows(fitSystemWindows);
    }

    public void setIsUpdating(boolean isUpdating) {
        if (isUpdating) {
            updatingLayout.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the updating area's space, so the rest of the
            // layout does not shift.
            updatingLayout.setVisibility(INVISIBLE);
        }
    }

    public void setUpdateComplete(boolean updateComplete) {
        // A false argument is ignored and does not clear an earlier completion.
        if (updateComplete) {
            updateCompleted = true;
            if (delayPassed && splashReady) {
                gotoMainActivity();
            }
        }
    }

    private void gotoMainActivity() {
        Intent i = new Intent(context, MainActivity.class);
        // Clears any activities above an existing main activity in the task, then finishes the
        // host activity, so the context must be an Activity for the cast to succeed.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
        ((Activity) context).finish();
    }

    public SplashView(Context context) {
        super(context);
        this.context = context;
        initViews();

    }

    private void initViews() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.splash, this, true);
        updatingLayout = (LinearLayout) findViewById(R.id.linear_updating);
        failedPromptText = (TextView) findViewById(R.id.text_update_failed_prompt);
        failedReasonText = (TextView) findViewById(R.id.text_update_failed_reason);
        bottomSpecImage = (ImageView) findViewById(R.id.image_update_bottom_spec);
        setBottomSpecByChannel();
        handler = new SplashHandler();
        // The timer starts at construction, so the 1800 ms count runs from view creation rather
        // than from when the view becomes visible.
        handler.sendEmptyMessageDelayed(MSG_SPLASH_TIMEOUT, SPLASH_DELAY_MS);
    }

    /**
     * Matches the distribution channel against fixed names; an unknown channel keeps whatever
     * image the layout sets.
     */
    private void setBottomSpecByChannel() {
        String channel = AppUtils.getChannel(context);
        if (channel.equals("360")) {
            bottomSpecImage.setImageResource(R.drawable.splash_bottom_spec_360_sf);
        } else if (channel.equals("360HD")) {
            bottomSpecImage.setImageResource(R.drawable.splash_bottom_spec_360_hd);
        } else if (channel.equals("qq")) {
            bottomSpecImage.setImageResource(R.drawable.splash_bottom_spec_qq_sf);
        } else if (channel.equals("wandoujiaHD")) {
            bottomSpecImage.setImageResource(R.drawable.splash_bottom_spec_wandoujia_hd);
        } else if (channel.equals("91") || channel.equals("hiapkSF")) {
            bottomSpecImage.setImageResource(R.drawable.splash_bottom_spec_91_hiapk_sf);
        } else if (channel.equals("baidu")) {
            bottomSpecImage.setImageResource(R.drawable.splash_bottom_spec_baidu_sf);
        } else if (channel.equals("lenovo")) {
            bottomSpecImage.setImageResource(R.drawable.splash_bottom_spec_lenovo_sf);
        } else if (channel.equals("lenovoHD")) {
            bottomSpecImage.setImageResource(R.drawable.splash_bottom_spec_lenovo_hd);
        } else if (channel.equals("nearmeHD")) {
            bottomSpecImage.setImageResource(R.drawable.splash_bottom_spec_nearme_hd);
        } else if (channel.equals("meizu")) {
            bottomSpecImage.setImageResource(R.drawable.splash_bottom_spec_meizu_sf);
        } else if (channel.equals("taobao")) {
            bottomSpecImage.setImageResource(R.drawable.splash_bottom_spec_taobao_sf);
        } else if (channel.equals("taobaoHD")) {
            bottomSpecImage.setImageResource(R.drawable.splash_bottom_spec_taobao_hd);
        } else if (channel.equals("Hzhi")) {
            bottomSpecImage.setImageResource(R.drawable.splash_bottom_spec_hzhi);
        } else if (channel.equals("sougou")) {
            bottomSpecImage.setImageResource(R.drawable.splash_bottom_spec_sougou_sf);
        } else if (channel.equals("xiaomi")) {
            bottomSpecImage.setImageResource(R.drawable.splash_bottom_spec_xiaomi_sf);
        }else if(channel.equals("samsung")){
            bottomSpecImage.setImageResource(R.drawable.splash_bottom_spec_samsung_sf);
        }
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private class SplashHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Within this class, the only message sent to this handler is the timeout posted in
            // initViews.
            int what = msg.what;
            switch (what) {
                case MSG_SPLASH_TIMEOUT:
                    delayPassed = true;
                    if (delayPassed && updateCompleted && splashReady) {
                        gotoMainActivity();
                    }
                    break;
                default:
                    DebugAssert.failWithCode(what);
                    break;
            }
        }
    }
}
