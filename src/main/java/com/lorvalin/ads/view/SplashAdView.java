/*
 * Loads and shows the app's own splash ad for SplashAdPresenter. The constructor checks the ids
 * and sends a splash request; onResponse puts the first returned ad's image into the container,
 * and the image-load callback reports readiness. Every outcome goes back through SplashCallback
 * and is recorded through AdSession and AdEventDispatcher, with codes above 500 logged under the
 * plain event names and the rest under the _kkc names. Clicks run the ad's action according to
 * actionType. onDismissed, which the presenter calls on skip, logs whether the ad stayed up longer
 * than three seconds.
 */
package com.lorvalin.ads.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvalin.ads.AdItem;
import com.lorvalin.ads.ResultActivity;
import com.lorvalin.ads.image.config.ImageConfig;
import com.lorvalin.ads.image.loader.ImageLoader2;
import com.lorvalin.ads.util.AdEventDispatcher;
import com.lorvalin.ads.util.AdRequester;
import com.lorvalin.ads.util.AdResult;
import com.lorvalin.ads.util.AdSession;

import java.lang.ref.SoftReference;

public class SplashAdView extends AdsView implements AdRequester.ResponseListener, View.OnClickListener {
    /**
     * Assigned before any early return, so a validation failure can still be reported.
     */
    private SplashCallback callback;

    private ImageView adImage;
    private ViewGroup container;
    /**
     * First ad of the last response; onClick reads its actionType and url.
     */
    private AdItem currentAd;

    public SplashAdView(Activity activity, ViewGroup container, String appid, String sign, String versionCode,
                        String channel, String userId, SplashCallback spVideoCallback) {
        callback = spVideoCallback;
        // On failure no session is created and no request is sent.
        if (!checkParams(appid, sign, userId)) {
            callback.onError(105, 0, "");
            return;
        }

        this.container = container;
        adReporter = new AdSession();
        activityRef = new SoftReference<>(activity);
        AdRequester.startSplashRequest(activity, appid, sign, versionCode, channel, userId, this);
        AdEventDispatcher.reportEvent(activity, "ads_splash", "ads_splash_result_kkc", "SplashAD");
    }

    /**
     * Runs only after the image loads; onDismissed later compares the current time with the
     * timestamp of the AdResult stored here.
     */
    private void onAdShown(int code) {
        callback.onReady();
        adReporter.startResult = new AdResult(code);
        // The own ad passes 201; 501 selects the plain event name instead of the _kkc one.
        if (code == 201) {
            AdEventDispatcher.reportEvent(activityRef.get(), "ads_splash", "ads_splash_result_kkc", "show");
        } else if (code == 501) {
            AdEventDispatcher.reportEvent(activityRef.get(), "ads_splash", "ads_splash_result", "show");
        }
    }

    private boolean checkParams(String appid, String sign, String userId) {
        // All three must be non-empty, and TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(appid)) return false;
        if (TextUtils.isEmpty(sign)) return false;
        if (TextUtils.isEmpty(userId)) return false;
        return true;
    }

    private void reportClick() {
        if (activityRef != null && adReporter != null) {
            // A click closes the session with result code 203.
            adReporter.finishWith(activityRef.get(), new AdResult(203));
            AdEventDispatcher.reportEvent(activityRef.get(), "ads_splash", "ads_splash_result_kkc", "Clicked");
        }
    }

    private void reportFailure(int errorCode) {
        AdResult errorResult = new AdResult(errorCode);
        reportError(errorCode, errorResult);
    }

    private void reportError(int errorCode, AdResult errorResult) {
        if (adReporter != null && activityRef != null) {
            adReporter.finishWith(activityRef.get(), errorResult);

            // Codes above 500 use the plain event names and the rest use the _kkc ones; code 104,
            // for example, logs ads_splash_result_kkc "error" and ads_splash_error_kkc
            // "errorCode:104".
            if (errorCode > 500) {
                AdEventDispatcher.reportEvent(activityRef.get(), "ads_splash", "ads_splash_result", "error");
                AdEventDispatcher.reportEvent(activityRef.get(), "ads_splash", "ads_splash_error", "errorCode:" + errorCode);
            } else {
                AdEventDispatcher.reportEvent(activityRef.get(), "ads_splash", "ads_splash_result_kkc", "error");
                AdEventDispatcher.reportEvent(activityRef.get(), "ads_splash", "ads_splash_error_kkc", "errorCode:" + errorCode);
            }
        }
    }

    private void reportErrorResult(AdResult adResult) {
        reportError(adResult.code, adResult);
    }

    @Override
    public void onResponse(int httpcode, AdRequester.AdResponse response) {
        // The response is dropped when the activity has been collected or is finishing.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            return;
        }

        // A non-200 HTTP status reaches the presenter as 105 with no fallback, but is recorded as
        // 104.
        if (httpcode != 200) {
            callback.onError(105, 0, "");
            reportFailure(104);
            return;
        }
        if (response == null) {
            callback.onError(102, 0, "");
            reportFailure(102);
            return;
        }
        adReporter.setReqId(response.reqId);
        // When there are no ads, the server's openThird and thirdType are forwarded so the
        // presenter can fall back to the SDK ad; a server result supplies the error code,
        // otherwise 105 is used.
        if (response.ads == null || response.ads.size() == 0) {
            if (response.result == null) {
                callback.onError(105, response.openThird, response.thirdType);
                reportFailure(105);
            } else {
                callback.onError(response.result.code, response.openThird, response.thirdType);
                adReporter.setAdsId(-1);
                reportErrorResult(response.result);
            }
            return;
        }
        // Only the first ad is shown; any others are ignored.
        currentAd = response.ads.get(0);
        adReporter.setAdsId(currentAd.id);
        ViewGroup.LayoutParams adLayoutParams = null;
        // A container with no parent has its own width and height copied onto the image; otherwise
        // the image keeps MATCH_PARENT in both directions.
        if (container.getParent() == null) {
            ViewGroup.LayoutParams containerParams = container.getLayoutParams();
            adLayoutParams = new ViewGroup.LayoutParams(containerParams.width, containerParams.height);
        }
        adImage = createImageView(activityRef.get(), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        adImage.setOnClickListener(this);
        if (adLayoutParams != null) {
            adImage.setLayoutParams(adLayoutParams);
        }

        container.addView(adImage);
        container.setVisibility(View.VISIBLE);

        // The ad is reported ready only when the image has loaded, and that in turn starts the
        // presenter's countdown.
        ImageLoader2.getInstance(new ImageConfig.Builder().build())
                .displayImage(adImage, currentAd.imageUrl, new ImageLoader2.ImageLoadListener() {
                    @Override
                    public void onLoaded(ImageView imageView, Bitmap bitmap, String imageUrl) {
                        SplashAdView.this.onAdShown(201);
                    }
                });
    }

    @Override
    protected void openUrl(String url) {
        // URL actions are passed up as a message, and the presenter forwards them to the host's
        // onMessage.
        callback.onMessage(url);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(adImage)) {
            // The host hears of every click on the image, including action types that do nothing.
            callback.onAdClicked();
            // 1 opens ResultActivity with a url extra, 2 passes the url up through openUrl, and 3
            // calls launchIntent; only these three record the click.
            switch (currentAd.actionType) {
                case 1:
                    Intent it = new Intent(activityRef.get(), ResultActivity.class);
                    it.putExtra("url", currentAd.url);
                    activityRef.get().startActivity(it);
                    reportClick();
                    break;
                case 2:
                    openUrl(currentAd.url);
                    reportClick();
                    break;
                case 3:
                    launchIntent(activityRef.get(), currentAd);
                    reportClick();
                    break;
                case 4:
                    break;
                default:
                    Log.e("ADS", "SplashAds -- onClick[" + new Throwable().getStackTrace()[0].getLineNumber() + "]  : ");
                    break;
            }
        }
    }

    /**
     * Does nothing until onAdShown has set startResult, so a skip before the image loads logs no
     * dismissal.
     */
    public void onDismissed(int type) {
        if (adReporter != null && adReporter.startResult != null && activityRef != null) {
            if (type > 500) {
                // More than 3000 ms between showing and dismissal counts as DismissedOk; a skip
                // 2000 ms after the image appeared logs DismissedNo.
                if (System.currentTimeMillis() - adReporter.startResult.timestamp > 3000L) {
                    AdEventDispatcher.reportEvent(activityRef.get(), "ads_splash", "ads_splash_result", "DismissedOk");
                } else {
                    AdEventDispatcher.reportEvent(activityRef.get(), "ads_splash", "ads_splash_result", "DismissedNo");
                }
            } else {
                if (System.currentTimeMillis() - adReporter.startResult.timestamp > 3000L) {
                    AdEventDispatcher.reportEvent(activityRef.get(), "ads_splash", "ads_splash_result_kkc", "DismissedOk");
                } else {
                    AdEventDispatcher.reportEvent(activityRef.get(), "ads_splash", "ads_splash_result_kkc", "DismissedNo");
                }
            }

        }
    }

    /**
     * In onError, openThird and thirdType carry the server's fallback choice; they are 0 and empty
     * when no server response was used.
     */
    public interface SplashCallback {
        void onError(int errorCode, int openThird, String thirdType);

        void onReady();

        void onMessage(String message);

        void onAdClicked();
    }
}
