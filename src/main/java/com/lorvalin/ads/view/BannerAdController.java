/*
 * Shows a banner-style ad in the given container. It first builds a SplashAdView from the kkcPosAd
 * settings. If that view reports an error that allows a third-party ad of type "tengxun", and the
 * txPosAd posId is enabled, it loads a NativeExpressAD instead. The controller is the callback for
 * both sources and passes their events to one SplashEventListener as onShown, onAdClicked,
 * onDismiss, onError and onMessage. The constructor starts the first request, so the container and
 * config must be ready before construction. The express view loaded last stays in adView until the
 * next load or destroy releases it.
 */
package com.lorvalin.ads.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lorvalin.ads.AdPosConfig;
import com.lorvalin.ads.util.AdUtils;
import com.lorvalin.ads.util.DownloadConfirmHelper;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.lang.ref.SoftReference;
import java.util.List;

public class BannerAdController implements NativeExpressAD.NativeExpressADListener, SplashAdView.SplashCallback {

    /**
     * Every load path reads the activity through get(). onError returns early when the reference
     * is cleared or the activity is finishing, so no fallback starts in that state.
     */
    private SoftReference<Activity> activityRef;
    private ViewGroup container;
    private AdPosConfig config;
    private SplashEventListener listener;
    private NativeExpressAD expressAd;
    /**
     * The express view currently placed in the container; onADLoaded destroys and replaces it, and
     * destroy releases it.
     */
    private NativeExpressADView adView;
    /**
     * Holds the SplashAdView created in createBanner; onError drops it once that view reports a
     * failure.
     */
    private SplashAdView banner;
    /**
     * Read only in onADLoaded, so it must be set before the express ad finishes loading to take
     * effect on that view.
     */
    private boolean downloadConfirm;
    private Button button;

    public BannerAdController(Activity activity, ViewGroup container, AdPosConfig config, SplashEventListener listener) {
        this.activityRef = new SoftReference<>(activity);
        this.container = container;
        this.config = config;
        this.listener = listener;
        createBanner();
    }

    /**
     * Builds a summary such as "title:T,desc:D,patternType:P" from the data bound to an express
     * view. For NATIVE_VIDEO ads it appends the video player's state, and it returns null when the
     * view has no bound data.
     */
    private String buildInfoText(NativeExpressADView adView) {
        String info = null;
        AdData adData = adView.getBoundData();
        if (adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:").append(adData.getTitle()).append(",");
            infoBuilder.append("desc:").append(adData.getDesc()).append(",");
            infoBuilder.append("patternType:").append(adData.getAdPatternType()).append("");
            if (adData.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                infoBuilder.append(", video info: ").append(videoInfoText(adData.getProperty(AdData.VideoPlayer.class)));
            }
            info = infoBuilder.toString();
        }
        return info;
    }

    /**
     * FULL_WIDTH with AUTO_HEIGHT lets the express ad span the container's width and take its
     * height from the rendered content.
     */
    private ADSize buildAdSize() {
        int width = ADSize.FULL_WIDTH;
        int height = ADSize.AUTO_HEIGHT;
        return new ADSize(width, height);
    }

    /**
     * Produces "{state:S,duration:D,position:P}" from the player, or null when the ad carries no
     * video player property.
     */
    private String videoInfoText(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            return "{state:" + videoPlayer.getVideoState() + ","
                    + "duration:" + videoPlayer.getDuration() + ","
                    + "position:" + videoPlayer.getCurrentPosition() + "}";
        } else {
            return null;
        }
    }

    /**
     * Makes the container visible before the SplashAdView is built into it. The view then gets
     * every kkcPosAd identifier, the app id and this controller as its callback.
     */
    private void createBanner() {
        container.setVisibility(View.VISIBLE);
        banner = new SplashAdView(activityRef.get(), container, config.kkcPosAd.posId, config.kkcPosAd.adsChannel, config.appId, config.kkcPosAd.splashPosId, config.kkcPosAd.placementId, this);
    }

    /**
     * This is the fallback path. It requests exactly one express ad for the txPosAd posId, and the
     * result arrives in onADLoaded or onNoAD.
     */
    private void loadExpress() {
        container.setVisibility(View.VISIBLE);
        expressAd = new NativeExpressAD(activityRef.get(), buildAdSize(), config.txPosAd.posId, this);
        expressAd.setVideoOption(buildVideoOption());
        expressAd.loadAD(1);
    }

    @Override
    public void onMessage(String url) {
        listener.onMessage(url);
    }

    @Override
    public void onReady() {
        listener.onShown();
    }

    /**
     * Chooses what happens after the SplashAdView fails. Only openThird == 1 with thirdType
     * "tengxun" and an enabled txPosAd posId calls loadExpress. "toutiao" reports errorcode with
     * an empty message whichever way its switch is set, as does any openThird other than 1.
     */
    @Override
    public void onError(int errorcode, int openThird, String thirdType) {
        if (activityRef.get() == null || activityRef.get().isFinishing()) return;
        banner = null;
        if (openThird == 1) {
            if (TextUtils.equals("tengxun", thirdType)) {
                if (AdUtils.isEnabled(config.txPosAd.posId)) {
                    //开关为打开，加载广告
                    loadExpress();
                } else {
                    listener.onError(errorcode, "");
                }
            } else if (TextUtils.equals("toutiao", thirdType)) {
                if (AdUtils.isEnabled(config.ttPosAd.posId)) {
                    listener.onError(errorcode, "");
                } else {
                    listener.onError(errorcode, "");
                }
            }
        } else {
            listener.onError(errorcode, "");
        }
    }

    @Override
    public void onAdClicked() {
        listener.onAdClicked();
    }

    /**
     * Only the express view is destroyed; the container's views and visibility are left as they
     * are.
     */
    public void destroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Uses autoplay policy value 0, mutes autoplay and keeps sound on the detail page. loadExpress
     * applies it to the express ad.
     */
    public VideoOption buildVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .setDetailPageMuted(false);
        return builder.build();
    }

    public void setDownloadConfirm(boolean enabled) {
        downloadConfirm = enabled;
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        listener.onAdClicked();
    }

    /**
     * Calls onDismiss first, then clears and hides the container only if it still has children, so
     * a repeated close leaves the container untouched.
     */
    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        listener.onDismiss();
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
    }

    /**
     * Replaces any earlier express view: the old one is destroyed, and the container is made
     * visible and emptied. The first view in the list is then added, so the list must hold at
     * least one view, which matches the loadAD(1) request.
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        if (adView != null) {
            adView.destroy();
        }

        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }

        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }

        adView = list.get(0);

        if (downloadConfirm) {
            adView.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
        }

        // Only video express ads get mediaListener. render() runs last, after the listeners are
        // set and the view is attached, and its outcome arrives in onRenderSuccess or
        // onRenderFail.
        if (adView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            adView.setMediaListener(mediaListener);
        }

        container.addView(adView);

        adView.render();
    }

    /**
     * Of all the video stages, only onVideoError acts, by reporting onDismiss; every other stage
     * does nothing.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            listener.onDismiss();
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {

        }
    };

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {

    }

    /**
     * A failed render ends the ad with onDismiss rather than onError.
     */
    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        listener.onDismiss();
    }

    /**
     * The listener's onShown comes from onReady for the SplashAdView and from here for the express
     * ad.
     */
    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        listener.onShown();
    }

    /**
     * Passes the SDK's error code and message on unchanged, whereas the SplashAdView path sends an
     * empty message.
     */
    @Override
    public void onNoAD(AdError adError) {
        listener.onError(adError.getErrorCode(), adError.getErrorMsg());
    }

}
