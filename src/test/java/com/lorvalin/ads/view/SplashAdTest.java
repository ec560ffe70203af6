/*
 * Runs the splash ad presenter against the local server and checks that the no-ad path ends in a
 * single error callback with nothing drawn. Device.prepare starts that server before the presenter
 * is built. The test then pumps the main looper until an error arrives.
 */
package com.lorvalin.ads.view;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvalin.ads.AdPosConfig;
import com.lorvalin.ads.util.AdEventDispatcher;
import com.lorvalin.yuwen.Device;
import com.lorvalin.yuwen.report.ErrorReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    // As SplashActivity.showSplashAd: the own ad server (local) is asked; it gives no ad, so the splash goes on.
    @Test
    public void splashAsksTheAdServerAndGoesOnWhenNoAdIsGiven() throws Exception {
        Device.prepare();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // DictApplication sets this listener once the privacy terms are accepted.
        AdEventDispatcher.setListener(ErrorReporter.getAdReporter(activity));
        // A 5000 ms presenter timeout; the kkc part carries the app name, key, version and
        // channel.
        AdPosConfig config = new AdPosConfig();
        config.timeout = 5000;
        config.kkcPosAd = new AdPosConfig.KkcPosAd();
        config.kkcPosAd.appName = "yuwen";
        config.kkcPosAd.appKey = "YOUR_KKC_APP_KEY";
        config.kkcPosAd.version = "1.0";
        config.kkcPosAd.channel = "test";
        config.txPosAd = new AdPosConfig.TxPosAd();
        config.txPosAd.posId = "YOUR_TX_SPLASH_POS_ID";
        config.ttPosAd = new AdPosConfig.TTPosAd();
        final List<Integer> errors = new ArrayList<>();
        final List<String> shown = new ArrayList<>();
        FrameLayout container = new FrameLayout(activity);
        TextView skip = new TextView(activity);
        skip.setVisibility(View.GONE);
        // Only onShown and onError are recorded; the other callbacks do nothing.
        new SplashAdPresenter(activity, Activity.class, container, skip, config,
                new SplashEventListener() {
                    public void onMessage(String url) { }
                    public void onLoadFail(int errorCode, String errorMsg) { }
                    public void onAdClicked() { }
                    public void onShown() { shown.add("shown"); }
                    public void onDismiss() { }
                    public void onCountdown(long millisUntilFinished) { }
                    public void onError(int errorCode, String errorMsg) { errors.add(errorCode); }
                });
        // Runs up to 400 rounds of 25 ms, about 10 s, each sleeping and then running the main
        // looper, and stops early once an error is recorded; this outlasts the 5000 ms timeout.
        for (int i = 0; i < 400 && errors.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one error, with code 105, must have come back.
        assertEquals(1, errors.size());
        assertEquals(105, (int) errors.get(0));
        // The user sees no ad picture and no skip button; the splash goes on.
        assertTrue(shown.isEmpty());
        // The container got no children, and the skip view stayed gone as it was set before the
        // presenter was built.
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, skip.getVisibility());
    }
}
