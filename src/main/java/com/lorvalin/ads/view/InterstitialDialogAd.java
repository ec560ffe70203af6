/*
 * Fetches the app's own interstitial through AdRequester and shows the first returned item's image
 * in an InterstitialDialog, reporting back to an InterstitialCallback. When nothing can be shown
 * it calls onError with a code plus the server's openThird and thirdType, so the caller can choose
 * a third-party fallback. Clicks go to handleClick and opened URLs to onMessage.
 */
package com.lorvalin.ads.view;

import android.app.Activity;
import android.text.TextUtils;

import com.lorvalin.ads.AdItem;
import com.lorvalin.ads.util.AdRequester;

import java.lang.ref.SoftReference;

public class InterstitialDialogAd extends AdsView implements AdRequester.ResponseListener {

    private InterstitialCallback callback;
    private AdItem adItem;

    /**
     * When posId, adsChannel or placementId is null or empty, it reports 105 with openThird 0 at
     * once, inside the constructor; appId and splashPosID are not checked. In that case
     * activityRef stays unset and no request is made.
     */
    public InterstitialDialogAd(Activity activity, String posId, String adsChannel, String appId, String splashPosID, String placementId, InterstitialCallback callback) {
        this.callback = callback;
        if (!checkParams(posId, adsChannel, placementId)) {
            this.callback.onError(105, 0, "");
            return;
        }

        // activityRef comes from AdsView and is set only after the checks pass.
        this.activityRef = new SoftReference<>(activity);

        AdRequester.startSplashRequest(activity, posId, adsChannel, appId, splashPosID, placementId, this);
    }

    private boolean checkParams(String posId, String adsChannel, String placementId) {
        if (TextUtils.isEmpty(posId)) return false;
        if (TextUtils.isEmpty(adsChannel)) return false;
        if (TextUtils.isEmpty(placementId)) return false;
        return true;
    }

    public interface InterstitialCallback {
        void onMessage(String url);

        void onExposed();

        void onError(int errorcode, int openThird, String thirdType);

        void onClosed();
    }


    @Override
    protected void openUrl(String url) {
        callback.onMessage(url);
    }

    /**
     * A non-200 status reports 105 and a null response 102, both with openThird 0 so callers do
     * not fall back. An empty ad list passes result.code, or 105 when result is null, together
     * with the server's third-party settings.
     */
    @Override
    public void onResponse(final int code, final AdRequester.AdResponse response) {
        if (activityRef.get() == null || activityRef.get().isFinishing()) return;
        if (code != 200) {
            callback.onError(105, 0, "");
            return;
        }
        if (response == null) {
            callback.onError(102, 0, "");
            return;
        }
        if (response.ads == null || response.ads.size() == 0) {
            // no own ad: pass the server's result code and the third-party settings on
            if (response.result == null) {
                callback.onError(105, response.openThird, response.thirdType);
            } else {
                callback.onError(response.result.code, response.openThird, response.thirdType);
            }
            return;
        }
        // Only the first item is shown. The dialog's close maps to onClosed, its click to
        // handleClick, and its presentation to onExposed.
        adItem = response.ads.get(0);
        InterstitialDialog dialog = new InterstitialDialog(activityRef.get());
        dialog.loadImage(adItem.imageUrl);
        dialog.setListener(new InterstitialDialog.Callback() {
            @Override
            public void onCloseClicked() {
                callback.onClosed();
            }

            @Override
            public void onADClicked() {
                handleClick(adItem);
            }

            @Override
            public void onADPresent() {
                callback.onExposed();
            }
        });
        dialog.show();
    }

}
