/*
 * Shows a full-screen splash ad and closes itself as soon as any of several exit signals arrives.
 * When the shared static splashAd already exists, the handler shows it into adsContainer once the
 * window is attached. Otherwise onCreate requests ad data from the server, and the response
 * handler finishes the page except in the openThird == 1 fallback. A MainPosCloseEvent or an error
 * on that RxBus stream, onStop, or the 8-second timeout message also ends the page. On API 28+
 * devices with a display cutout, the window is laid out edge to edge into the short-edge cutout.
 */
package com.lorvalin.yuwen.activity;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lorvalin.ads.AdItem;
import com.lorvalin.ads.util.AdRequester;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.entity.MainPosCloseEvent;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.AppState;
import com.lorvalin.yuwen.utils.AppUtils;
import com.lorvalin.yuwen.utils.RxBus;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.lang.ref.WeakReference;
import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MainPosAdActivity extends BaseActivity {
    /**
     * Created in onCreate before the timeout message is queued, and used again in
     * onAttachedToWindow and onStop, so it must exist before either of those callbacks runs.
     */
    private AdHandler handler;
    private FrameLayout adsContainer;

    /**
     * Static, so it is shared across instances and outlives a single activity; onDestroy sets it
     * back to null so the next launch starts a fresh request.
     */
    public static com.qq.e.ads.splash.SplashAD splashAd;
    private final static int MSG_SHOW_AD = 1;
    private final static int MSG_TIMEOUT = 2;

    /**
     * Holds the activity through a WeakReference so the 8-second delayed timeout message does not
     * keep a destroyed activity reachable; messages that arrive after collection are dropped.
     */
    private static class AdHandler extends Handler {
        private WeakReference<MainPosAdActivity> activityRef;

        public AdHandler(MainPosAdActivity activity) {
            activityRef = new WeakReference<MainPosAdActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainPosAdActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SHOW_AD:
                    if (splashAd != null) {
                        // Re-checks splashAd because onDestroy may have cleared it between sending
                        // and handling the message.
                        splashAd.showFullScreenAd(activity.adsContainer);
                    }
                    break;
                case MSG_TIMEOUT:
                    activity.finish();
                    break;
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Showing is posted as a message rather than called directly, so it runs on the main
        // looper after the attach callback has returned and adsContainer is in a live window.
        if (splashAd != null) {
            handler.sendEmptyMessage(MSG_SHOW_AD);
        }
        // The cutout check is done here because getRootWindowInsets only returns insets once the
        // decor view is attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            applyCutoutMode();
        }
    }

    /**
     * A dismissal or a no-ad result both close the page; the other callbacks are ignored.
     */
    private com.qq.e.ads.splash.SplashADListener adListener = new SplashADListener() {
        @Override
        public void onADDismissed() {
            finish();
        }

        @Override
        public void onNoAD(AdError adError) {
            finish();
        }

        @Override
        public void onADPresent() {
        }

        @Override
        public void onADClicked() {
        }

        @Override
        public void onADTick(long l) {
        }

        @Override
        public void onADExposure() {
        }

        @Override
        public void onADLoaded(long l) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_pos_ad);
        adsContainer = findViewById(R.id.ads_container);
        handler = new AdHandler(this);
        // The subscription is disposed on DESTROY; both a close event and a stream error end the
        // page.
        RxBus.getInstance().toObservable(MainPosCloseEvent.class)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MainPosCloseEvent>() {
                    @Override
                    public void accept(MainPosCloseEvent mainPosCloseEvent) throws Exception {
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finish();
                    }
                });
        // A request is made only when no ad is cached, which is also the case in which
        // onAttachedToWindow skips MSG_SHOW_AD.
        if (splashAd == null) {
            loadSplashAd();
        }
        // 超时后仍未关闭则自动结束页面
        handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 8000);
    }

    private void loadSplashAd() {
        AdRequester.startSplashRequest(this,
                "yuwen",
                "AD_POSITION_ID",
                ErrorReporter.getClientId(this),
                AppState.token,
                AppUtils.getChannel(this),
                new AdRequester.ResponseListener() {
                    @Override
                    public void onResponse(int i, AdRequester.AdResponse adResponse) {
                        // A non-200 code or a null body ends the page at once; for example, code
                        // 500 leads straight to finish().
                        if (i != 200 || adResponse == null) {
                            finish();
                            return;
                        }
                        final List<AdItem> ads = adResponse.ads;
                        // With an empty or null list, openThird == 1 goes to the fallback, and any
                        // other value (such as 0) finishes the page.
                        if (ads == null || ads.size() == 0) {
                            if (adResponse.openThird == 1) {
                                onNoAdFallback();
                                return;
                            } else {
                                finish();
                                return;
                            }
                        }
                        // A non-empty ad list also reaches finish() here.
                        finish();
                    }
                });
    }

    private void onNoAdFallback() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        splashAd = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键和Home键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A null token removes every pending message, so neither MSG_SHOW_AD nor MSG_TIMEOUT is
        // handled after the page has left the foreground.
        handler.removeCallbacksAndMessages(null);
        finish();
    }

    @TargetApi(28)
    private boolean hasDisplayCutout() {
        // Any exception while reading the insets counts as no cutout, so no layout flags are
        // changed.
        try {
            WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
            return insets != null && insets.getDisplayCutout() != null;
        } catch (Exception e) {
            return false;
        }
    }

    @TargetApi(28)
    private void applyCutoutMode() {
        if (hasDisplayCutout()) {
            applyFullscreenFlags(getWindow());
        }
    }

    @TargetApi(28)
    public static void applyFullscreenFlags(Window window) {
        // Lets content draw under the status bar and makes the bar transparent.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // SHORT_EDGES lets the window extend into the cutout area along the short screen edges.
        DisplayCutoutUtil.setLayoutInDisplayCutoutMode(layoutParams, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        // The copied attributes only take effect once they are set back on the window.
        window.setAttributes(layoutParams);
    }



}
