/*
 * Requests a full-screen ad through AdRequester using the kkcPosAd settings. When the server
 * returns no own ads but allows a third-party fallback, and the txPosAd posId is enabled, it loads
 * a full-screen UnifiedInterstitialAD instead. Once that ad is received it is shown over the
 * activity, and its exposure, clicks, closing and errors go to one SplashEventListener. The
 * constructor starts the request, so the callback must be usable before construction. After
 * destroy clears the interstitial, a late onADReceive finds it null and returns.
 */
package com.lorvalin.ads.view;

import android.app.Activity;

import com.lorvalin.ads.AdPosConfig;
import com.lorvalin.ads.util.AdRequester;
import com.lorvalin.ads.util.AdUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.lang.ref.SoftReference;

public class FullScreenAdController implements AdRequester.ResponseListener, UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    private SoftReference<Activity> activityRef;
    private AdPosConfig config;
    private SplashEventListener callback;
    private UnifiedInterstitialAD interstitialAd;

    public FullScreenAdController(Activity activity, AdPosConfig config, SplashEventListener callback) {
        this.activityRef = new SoftReference<>(activity);
        this.config = config;
        this.callback = callback;
        AdRequester.startSplashRequest(activityRef.get(), config.kkcPosAd.posId, config.kkcPosAd.adsChannel, config.appId, config.kkcPosAd.splashPosId, config.kkcPosAd.placementId, this);
    }

    /**
     * setVideoOption configures interstitialAd directly, so it must run after the ad object is
     * created and before loadFullScreenAD.
     */
    private void loadFullScreen() {
        interstitialAd = new UnifiedInterstitialAD(activityRef.get(), config.txPosAd.posId, this);
        setVideoOption();
        interstitialAd.loadFullScreenAD();
    }

    /**
     * Autoplay is muted only when config.muteVideo equals 1; e.g. 0 or 2 leaves it unmuted. The
     * policy value is 1, and video duration is bounded between 5 and 60.
     */
    private void setVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder
                .setAutoPlayMuted(config.muteVideo == 1)
                .setAutoPlayPolicy(1)
        .setDetailPageMuted(false);

        VideoOption option = builder.build();
        interstitialAd.setVideoOption(option);
        interstitialAd.setMinVideoDuration(5);
        interstitialAd.setMaxVideoDuration(60);
    }

    @Override
    public void onResponse(final int code, final AdRequester.AdResponse response) {
        // Returns without any callback when the activity is gone or finishing.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            return;
        }
        // A non-200 status and a null response both report 105. An empty ad list without
        // third-party fallback reports 103, and so does a list of own ads, which this controller
        // does not show.
        if (code != 200) {
            callback.onError(105, "");
            return;
        }
        if (response == null) {
            callback.onError(105, "");
            return;
        }
        if (response.ads == null || response.ads.size() == 0) {
            if (response.openThird == 1) {
                if (AdUtils.isEnabled(config.txPosAd.posId)) {
                    loadFullScreen();
                } else {
                    callback.onError(103, "");
                }
            } else {
                callback.onError(103, "");
            }
        } else {
            callback.onError(103, "");
        }
    }

    /**
     * Closes the ad, then destroys it. The field is cleared either way, so a second call does
     * nothing.
     */
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.close();
            interstitialAd.destroy();
        }
        interstitialAd = null;
    }

    /**
     * Skips showing when the ad was destroyed or the SDK reports it invalid. The media listener is
     * attached just before showing so that video errors reach onVideoError.
     */
    @Override
    public void onADReceive() {
        if (interstitialAd == null || !interstitialAd.isValid()) {
            return;
        }
        interstitialAd.setMediaListener(this);
        interstitialAd.showFullScreenAD(activityRef.get());
    }

    @Override
    public void onVideoCached() {

    }

    /**
     * onShown is reported on exposure; onADOpened and onRenderSuccess do nothing.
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
     * onNoAD and onVideoError both pass the SDK's code and message through to onError.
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

    @Override
    public void onVideoError(AdError error) {
        callback.onError(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onVideoPageOpen() {

    }

    @Override
    public void onVideoPageClose() {

    }

    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onRenderFail() {

    }

}
