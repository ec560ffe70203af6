/*
 * Host-side callbacks through which SplashAdPresenter reports an ad's display, countdown, clicks,
 * messages, errors and dismissal.
 */
package com.lorvalin.ads.view;

public interface SplashEventListener {

    void onMessage(String url);

    void onLoadFail(int errorCode, String errorMsg);

    void onAdClicked();

    void onShown();

    void onDismiss();

    void onCountdown(long millisUntilFinished);

    void onError(int errorCode, String errorMsg);
}
