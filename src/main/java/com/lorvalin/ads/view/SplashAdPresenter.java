/*
 * Drives a splash ad on a host screen. The constructor at once asks SplashAdView for the app's own
 * ad; if that fails and the server allows a fallback, it may load a SplashAD from the bundled SDK
 * instead. Both paths feed one SplashEventListener, so the host gets the same shown, countdown,
 * click, error and dismiss calls from either source. For the own ad, the presenter owns the skip
 * button and a Handler countdown that starts in onReady; the SDK reports its own ticks through
 * onADTick.
 */
package com.lorvalin.ads.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.lorvalin.ads.AdPosConfig;
import com.lorvalin.ads.util.AdEventDispatcher;
import com.lorvalin.ads.util.AdUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.lang.ref.SoftReference;

public class SplashAdPresenter implements  View.OnClickListener, SplashADListener, SplashAdView.SplashCallback {

    /**
     * Held softly so the presenter does not keep the activity alive; get() can return null once it
     * is collected, which onError checks.
     */
    private SoftReference<Activity> activityRef;
    private SplashEventListener listener;
    private Class resultClass;
    private ViewGroup container;
    private View skipView;
    /**
     * Set while the own ad is active; onError clears it, so a later skip no longer reports a
     * dismissal to it.
     */
    private SplashAdView splashView;

    /**
     * Created only on the fallback path in fetchGdtAd, and onADLoaded dereferences it.
     */
    private SplashAD gdtSplash;
    private AdPosConfig config;
    private Handler countdownHandler;
    /**
     * Message code for countdown ticks; handleMessage ignores any other what.
     */
    private final int countdownWhat = 1;

    public SplashAdPresenter(Activity activity, Class result, ViewGroup adcontainer,
                             View skip, AdPosConfig posConfig, SplashEventListener splashADListener) {
        this.activityRef = new SoftReference<>(activity);
        resultClass = result;
        this.container = adcontainer;
        skipView = skip;
        // skip must be non-null, because the listener is attached unconditionally.
        skipView.setOnClickListener(this);
        config = posConfig;
        listener = splashADListener;

        // The request starts here, so callbacks can run before this constructor returns; for
        // example, SplashAdView calls onError synchronously when it rejects empty ids.
        showCustomAd();
        AdEventDispatcher.reportEvent(activityRef.get(), "ads_splash", "ads_splash_result", "SplashAD");
    }

    private void cancelCountdown() {
        if (countdownHandler != null) {
            // Passing null removes every pending message, which stops the tick chain wherever it
            // is.
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }

    private void showCustomAd() {
        container.setVisibility(View.VISIBLE);
        // This presenter is passed as the SplashCallback, so the view's results come back through
        // onReady, onError, onMessage and onAdClicked.
        splashView = new SplashAdView(activityRef.get(), container, config.kkcPosAd.appName, config.kkcPosAd.appKey,
                config.versionCode, config.kkcPosAd.version, config.kkcPosAd.channel, this);
    }

    private void fetchGdtAd() {
        container.setVisibility(View.VISIBLE);
        gdtSplash = new SplashAD(activityRef.get(), config.txPosAd.posId, this, config.timeout);
        if (config.logoRes != 0) {
            gdtSplash.setDeveloperLogo(config.logoRes);
        }
        // fullScreen == 1 picks the full-screen fetch, and onADLoaded chooses the matching show
        // call by the same flag.
        if (config.fullScreen == 1) {
            gdtSplash.fetchFullScreenAdOnly();
        } else {
            gdtSplash.fetchAdOnly();
        }
    }

    @Override
    public void onMessage(String message) {
        listener.onMessage(message);
    }

    @Override
    public void onReady() {
        listener.onShown();
        skipView.setVisibility(View.VISIBLE);
        startCountdown();
    }

    @Override
    public void onError(int errorCode, int openThird, String thirdType) {
        // The fallback is skipped when the host activity is gone or finishing, because a new SDK
        // ad would need it.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            return;
        }
        splashView = null;
        // 是否使用第三方广告
        if (openThird == 1) {
            if ("tengxun".equals(thirdType)) {
                if (AdUtils.isEnabled(config.txPosAd.posId)) {
                    fetchGdtAd();
                } else {
                    listener.onError(errorCode, "");
                }
            } else if ("toutiao".equals(thirdType)) {
                listener.onError(errorCode, "");
            } else {
                if (AdUtils.isEnabled(config.txPosAd.posId)) {
                    fetchGdtAd();
                } else {
                    listener.onError(errorCode, "");
                }
            }
        } else {
            listener.onError(errorCode, "");
        }
    }

    @Override
    public void onAdClicked() {
        listener.onAdClicked();
    }

    public void clearContainer() {
        if (container != null) {
            container.removeAllViews();
        }
    }

    @Override
    public void onADClicked() {
        listener.onAdClicked();
        AdEventDispatcher.reportEvent(activityRef.get(), "ads_splash", "ads_splash_result", "Clicked");
    }

    @Override
    public void onADDismissed() {
        listener.onDismiss();
    }

    @Override
    public void onNoAD(AdError adError) {
        listener.onError(adError.getErrorCode(), adError.getErrorMsg());
        Log.d("ADS", "GDT onNoAD: " + adError.getErrorCode() + " " + adError.getErrorMsg());
    }

    @Override
    public void onADPresent() {
        listener.onShown();
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        listener.onCountdown(millisUntilFinished);
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        if (config.fullScreen == 1) {
            gdtSplash.showFullScreenAd(container);
        } else {
            gdtSplash.showAd(container);
        }
    }

    @Override
    public void onClick(View view) {
        // Skip hides the container, stops the own countdown, records dismissal type 202 on the own
        // ad if it is still active, and then tells the host.
        if (view.equals(skipView)) {
            if (container != null) {
                container.setVisibility(View.GONE);
            }
            cancelCountdown();
            if (splashView != null) {
                splashView.onDismissed(202);
            }
            listener.onDismiss();
        }
    }

    private void startCountdown() {
        // Clears any earlier chain, so two countdowns never run at once.
        cancelCountdown();
        countdownHandler = new CountdownHandler();
        Message msg = countdownHandler.obtainMessage();
        msg.what = countdownWhat;
        msg.arg1 = config.timeout;
        countdownHandler.sendMessage(msg);
    }

    private class CountdownHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == countdownWhat) {
                // Each tick takes 500 ms off and reschedules itself 500 ms later. With timeout
                // 3000 the host sees 2500, 2000, 1500, 1000 and 500, then onDismiss about 2500 ms
                // after onReady. A timeout of 500 or less dismisses on the first tick.
                int remain = msg.arg1 - 500;
                if (remain <= 0) {
                    listener.onDismiss();
                    container.setVisibility(View.GONE);
                } else {
                    listener.onCountdown(remain);
                    Message next = countdownHandler.obtainMessage();
                    next.what = countdownWhat;
                    next.arg1 = remain;
                    countdownHandler.sendMessageDelayed(next, 500);
                }
            }
        }
    }
}
