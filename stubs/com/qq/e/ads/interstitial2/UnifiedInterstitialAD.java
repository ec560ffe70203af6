// Stand-in for the GDT ad SDK's UnifiedInterstitialAD (not served): every load reports no ad through onNoAD; nothing is ever valid to show.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {

    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private VideoOption videoOption;
    private int minVideoDuration;
    private int maxVideoDuration;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
        videoOption = option;
    }

    public void setMinVideoDuration(int seconds) {
        minVideoDuration = seconds;
    }

    public void setMaxVideoDuration(int seconds) {
        maxVideoDuration = seconds;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
        mediaListener = listener;
    }

    public void loadAD() {
        reportNoAd();
    }

    public void loadFullScreenAD() {
        reportNoAd();
    }

    /**
     * Always false, unlike the SDK once an ad is loaded.
     */
    public boolean isValid() {
        return false;
    }

    public int getAdPatternType() {
        return 0;
    }

    public void show() {
        reportNoAd();
    }

    public void showFullScreenAD(Activity activity) {
        reportNoAd();
    }

    public void close() {
    }

    public void destroy() {
    }

    /**
     * Load and show only post onNoAD here; the SDK fetches or displays an interstitial.
     */
    private void reportNoAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(AdError.noAd()));
    }
}
