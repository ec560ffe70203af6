/*
 * Asks AdRequester for ads using the kkcPosAd settings. Only when the server returns no own ads,
 * allows a third-party fallback and has the txPosAd posId enabled does it load count unified
 * native ads for that posId. A non-empty result list goes to NativeAdsCallback.onUnifiedLoaded.
 * Other outcomes, including own ads returned by the server, a failed status and onNoAD, never call
 * the callback.
 */
package com.lorvalin.ads.view;

import android.app.Activity;
import android.util.Log;

import com.lorvalin.ads.AdPosConfig;
import com.lorvalin.ads.util.AdRequester;
import com.lorvalin.ads.util.AdUtils;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.lang.ref.SoftReference;
import java.util.List;

public class NativeUnifiedAdLoader extends AdsView implements AdRequester.ResponseListener, NativeADUnifiedListener {

    private SoftReference<Activity> activityRef3;
    private AdPosConfig config;
    private NativeAdsCallback callback;
    private final  int loadCount = 1;
    /**
     * Number of unified ads to request. The constructor raises any loadCount of zero or below to
     * 1.
     */
    private int count;

    public NativeUnifiedAdLoader(Activity activity, AdPosConfig config, int loadCount, NativeAdsCallback callback) {
        this.activityRef3 = new SoftReference<>(activity);
        this.config = config;
        this.callback = callback;

        this.count = loadCount;

        if (loadCount <= 0) {
            this.count = 1;
        }

        AdRequester.startSplashRequest(activity, config.kkcPosAd.posId, config.kkcPosAd.adsChannel, config.appId, config.kkcPosAd.splashPosId, config.kkcPosAd.placementId, this);
    }

    /**
     * The NativeUnifiedAD is kept only in a local; results come back through this object's
     * onADLoaded and onNoAD.
     */
    private void loadData() {
        NativeUnifiedAD mAdManager = new NativeUnifiedAD(activityRef3.get(), config.txPosAd.posId, this);
        mAdManager.loadData(count);
    }

    @Override
    public void onResponse(int code, AdRequester.AdResponse response) {
        if (code != 200) {
            return;
        }
        if (response == null) {
            return;
        }
        if (response.ads == null || response.ads.size() == 0) {
            if (response.openThird == 1) {
                if (AdUtils.isEnabled(config.txPosAd.posId)) {
                    loadData();
                }
            }
        }
    }

    @Override
    protected void openUrl(String url) {

    }

    /**
     * Null or empty lists are dropped, so the callback always receives at least one item.
     */
    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        if (list != null && list.size() > 0) {
            callback.onUnifiedLoaded(list);
        }
    }

    /**
     * Only logs the message and code; the caller is not told.
     */
    @Override
    public void onNoAD(AdError adError) {
        Log.d("ADS", "onNoAD: " + adError.getErrorMsg() + " " + adError.getErrorCode());
    }

    public interface NativeAdsCallback {
        void onUnifiedLoaded(List<NativeUnifiedADData> datas);
    }

}
