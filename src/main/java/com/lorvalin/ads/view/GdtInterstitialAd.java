/*
 * Shows an interstitial, first as an InterstitialDialogAd built from the kkcPosAd settings. If
 * that reports an error with openThird == 1 and the txPosAd posId is enabled, it shows a popup
 * UnifiedInterstitialAD instead. The class is the callback for both sources and maps their events
 * to one SplashEventListener: exposure becomes onShown, either close becomes onDismiss, and
 * clicks, messages and errors are forwarded. The constructor starts the first request, and destroy
 * releases only the UnifiedInterstitialAD.
 */
package com.lorvalin.ads.view;

import android.app.Activity;
import android.text.TextUtils;

import com.lorvalin.ads.AdPosConfig;
import com.lorvalin.ads.util.AdUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.lang.ref.SoftReference;

public class GdtInterstitialAd implements InterstitialDialogAd.InterstitialCallback, UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    private SoftReference<Activity> activityRef;
    private AdPosConfig config;
    private SplashEventListener callback;
    private UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialAd(Activity activity, AdPosConfig config, SplashEventListener callback) {
        activityRef = new SoftReference<>(activity);
        this.config = config;
        this.callback = callback;
        requestAd();
    }

    /**
     * The dialog ad is not kept in a field; it reports back only through this object's
     * InterstitialCallback methods. A parameter check can fail inside its constructor, so onError
     * may run before requestAd returns.
     */
    private void requestAd() {
        new InterstitialDialogAd(activityRef.get(), config.kkcPosAd.posId, config.kkcPosAd.adsChannel, config.appId, config.kkcPosAd.splashPosId, config.kkcPosAd.placementId, this);
    }

    /**
     * Uses loadAD, the popup form, rather than loadFullScreenAD. setVideoOption needs the ad
     * object, so it runs between construction and load.
     */
    private void loadAd() {
        interstitialAd = new UnifiedInterstitialAD(activityRef.get(), config.txPosAd.posId, this);
        setVideoOption();
        interstitialAd.loadAD();
    }

    /**
     * Autoplay is always muted here, with policy value 1 and video duration bounded between 5 and
     * 60.
     */
    private void setVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(1)
        .setDetailPageMuted(false);

        VideoOption option = builder.build();
        interstitialAd.setVideoOption(option);
        interstitialAd.setMinVideoDuration(5);
        interstitialAd.setMaxVideoDuration(60);
    }

    @Override
    public void onMessage(String url) {
        callback.onMessage(url);
    }

    @Override
    public void onExposed() {
        callback.onShown();
    }

    /**
     * Returns without any callback when the activity is gone or finishing.
     */
    @Override
    public void onError(int errorcode, int openThird, String thirdType) {
        if (activityRef.get() == null || activityRef.get().isFinishing()) return;
        // With openThird == 1, both branches load the UnifiedInterstitialAD when its posId is
        // enabled, and report the error when it is disabled.
        if (openThird == 1) {
            if (TextUtils.equals("tengxun", thirdType)) {
                if (AdUtils.isEnabled(config.txPosAd.posId)) {
                    //开关为打开，加载广告
                    loadAd();
                } else {
                    callback.onError(errorcode, "");
                }
            } else {
                if (AdUtils.isEnabled(config.txPosAd.posId)) {
                    loadAd();
                } else {
                    callback.onError(errorcode, "");
                }
            }
        } else {
            // Any openThird other than 1 forwards the dialog's error code with an empty message.
            callback.onError(errorcode, "");
        }
    }

    @Override
    public void onClosed() {
        callback.onDismiss();
    }

    /**
     * Runs when the popup has loaded. The media listener is attached only to video ads and before
     * show(), so that video events for that show arrive here.
     */
    @Override
    public void onADReceive() {
        switch (interstitialAd.getAdPatternType()) { // pattern type 2 is a video ad
        case 2:
            interstitialAd.setMediaListener(this);
        break;
        default:

        break;
        }
        interstitialAd.show();
    }

    /**
     * Exposure is reported twice over in name only: onExposed from the dialog and onADExposure
     * from the SDK both map to onShown, and onClosed and onADClosed both map to onDismiss.
     */
    @Override
    public void onADExposure() {
        callback.onShown();
    }

    @Override
    public void onADClicked() {
        callback.onAdClicked();
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADClosed() {
        callback.onDismiss();
    }

    /**
     * Passes the SDK's error code and message through unchanged.
     */
    @Override
    public void onNoAD(AdError error) {
        callback.onError(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoReady(long l) {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoComplete() {

    }

    /**
     * Video errors are ignored here, whereas FullScreenAdController reports them through onError.
     */
    @Override
    public void onVideoError(AdError error) {

    }

    @Override
    public void onVideoPageOpen() {

    }

    @Override
    public void onVideoPageClose() {

    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onRenderFail() {

    }

    /**
     * Closes, then destroys the popup and clears the field; the InterstitialDialogAd path is not
     * touched.
     */
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.close();
            interstitialAd.destroy();
        }
        interstitialAd = null;
    }

}
