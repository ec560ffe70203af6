/*
 * Requests a feed ad through AdRequester and delivers it to a FeedAdCallback in one of two forms.
 * When the server returns own ads, the first item's image goes into a full-size layout with a
 * close button and corner badge, and onImageReady fires once the image has loaded; taps on the
 * image act on the item's type. When there are no own ads, third-party fallback is on and the
 * txPosAd posId is enabled, it requests count express ads and hands the first one loaded to
 * onFeedLoaded without adding it to any view. A failed status or null response produces no
 * callback.
 */
package com.lorvalin.ads.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorvalin.ads.AdItem;
import com.lorvalin.ads.AdPosConfig;
import com.lorvalin.ads.ResultActivity;
import com.lorvalin.ads.image.config.ImageConfig;
import com.lorvalin.ads.image.loader.ImageLoader2;
import com.lorvalin.ads.util.AdRequester;
import com.lorvalin.ads.util.AdUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.lang.ref.SoftReference;
import java.util.List;

public class ImageFeedAd extends AdsView implements AdRequester.ResponseListener, NativeExpressAD.NativeExpressADListener, View.OnClickListener {

    /**
     * Every view, the express ad and click handling read the activity from this reference.
     */
    private SoftReference<Activity> activityRef2;
    private AdPosConfig config;
    private FeedAdCallback callback;
    private final  int loadCount = 1;
    /**
     * Number of express ads to request. Values of zero or below become 1, so a loadCount of -3
     * gives a count of 1.
     */
    private int count;

    private NativeExpressAD nativeAd;
    private NativeExpressADView adView;

    private RelativeLayout container;
    private ImageView imageView;
    private View closeView;
    private AdItem item;

    public ImageFeedAd(Activity activity, AdPosConfig config, int loadCount, FeedAdCallback callback) {
        this.activityRef2 = new SoftReference<>(activity);
        this.config = config;
        this.callback = callback;

        this.count = loadCount;

        if (loadCount <= 0) {
            this.count = 1;
        }

        AdRequester.startSplashRequest(activity, config.kkcPosAd.posId, config.kkcPosAd.adsChannel, config.appId, config.kkcPosAd.splashPosId, config.kkcPosAd.placementId, this);
    }

    /**
     * Requests count express ads with FULL_WIDTH and AUTO_HEIGHT and with both video duration
     * limits set to 0; the result arrives in onADLoaded.
     */
    private void loadAd() {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);

        nativeAd = new NativeExpressAD(activityRef2.get(), adSize, config.txPosAd.posId, this);
        nativeAd.setVideoOption(buildVideoOption());
        nativeAd.setMinVideoDuration(0);
        nativeAd.setMaxVideoDuration(0);
        nativeAd.loadAD(count);
    }

    /**
     * Returns with no callback for a non-200 status, a null response, or an empty ad list that
     * gives no fallback.
     */
    @Override
    public void onResponse(int code, AdRequester.AdResponse response) {
        if (code != 200) {
            return;
        }
        if (response == null) {
            return;
        }
        if (response.ads == null || response.ads.size() == 0) {
            if (response.openThird == 1 && AdUtils.isEnabled(config.txPosAd.posId)) {
                loadAd();
            }
            return;
        }

        // Only the first own ad is used. The image, the close button and the badge are added in
        // that order, so each later child draws over the earlier ones.
        item = response.ads.get(0);
        container = createFullLayout(activityRef2.get());
        imageView = createImageView(activityRef2.get(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setAdjustViewBounds(true);
        imageView.setOnClickListener(this);
        container.addView(imageView);

        closeView = createCloseButton(activityRef2.get());
        closeView.setOnClickListener(this);
        container.addView(closeView);

        View badge = createCornerBadge(activityRef2.get());
        container.addView(badge);

        // onImageReady fires only from the loader's onLoaded. This class never attaches the
        // container to a window, so the caller receives it there and decides where it goes.
        ImageLoader2.getInstance(new ImageConfig.Builder().build())
                .displayImage(imageView, item.imageUrl, new ImageLoader2.ImageLoadListener() {
                    @Override
                    public void onLoaded(ImageView image, Bitmap bitmap, String url) {
                        callback.onImageReady(container, item);
                    }
                });
    }

    /**
     * Uses autoplay policy value 0, mutes autoplay and keeps sound on the detail page, like the
     * banner controller.
     */
    public VideoOption buildVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .setDetailPageMuted(false);
        return builder.build();
    }

    /**
     * Taps on type-2 items route through here, handing the URL to the caller's onMessage.
     */
    @Override
    protected void openUrl(String url) {
        callback.onMessage(url);
    }

    public void onViewShown(NativeExpressADView adView) {

    }

    public void onViewHidden(NativeExpressADView adView) {

    }

    /**
     * A render failure and an ad close both report onClosed; the other express events do nothing.
     */
    @Override
    public void onRenderFail(NativeExpressADView adView) {
        callback.onClosed();
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {

    }

    @Override
    public void onADExposure(NativeExpressADView adView) {

    }

    @Override
    public void onADClicked(NativeExpressADView adView) {

    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        callback.onClosed();
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {

    }

    @Override
    public void onNoAD(AdError adError) {

    }

    /**
     * Destroys the previously held express view, then keeps only the first of the new list, even
     * when count is above 1. render() is not called here, so the caller gets the ad and the view
     * unrendered.
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        if (adView != null) {
            adView.destroy();
        }

        adView = adList.get(0);

        callback.onFeedLoaded(nativeAd, adView);
    }

    @Override
    public void onClick(View v) {
        // The close button only reports onCloseClicked; removing the container is left to the caller.
        if (v.equals(closeView)) {
            callback.onCloseClicked();
        } else if (v.equals(imageView)) {
            // Dispatches on item.type: 1 starts ResultActivity with the item URL under the extra
            // "url", 2 goes to openUrl, and 3 calls launchIntent with the item. Type 4 does
            // nothing, and any other value only logs the current line number.
            int t = item.type;
            if (t == 1) {
                Intent intent = new Intent(activityRef2.get(), ResultActivity.class);
                intent.putExtra("url", item.url);
                activityRef2.get().startActivity(intent);
            } else if (t == 2) {
                openUrl(item.url);
            } else if (t == 3) {
                launchIntent(activityRef2.get(), item);
            } else if (t != 4) {
                Log.e("ADS", "SplashAds -- onClick[" + new Throwable().getStackTrace()[0].getLineNumber() + "]  : ");
            }
        }
    }

    /**
     * onImageReady serves own ads and onFeedLoaded serves express ads. onCloseClicked comes from
     * the close button, onClosed from an express render failure or close, and onMessage from
     * type-2 taps.
     */
    public interface FeedAdCallback {
        void onMessage(String url);

        void onImageReady(RelativeLayout container, final AdItem item);

        void onFeedLoaded(NativeExpressAD ad, NativeExpressADView adView);

        void onCloseClicked();

        void onClosed();
    }

}
