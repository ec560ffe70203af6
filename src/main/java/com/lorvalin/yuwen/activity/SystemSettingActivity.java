/*
 * A screen with no layout of its own that records analytics and leaves as soon as it resumes by
 * calling onBackPressed. Analytics and error reporting run only while
 * GuidePreferences.getPrivacyGuide returns true. On Android 8.0 (API 26), when the window theme is
 * translucent or floating, it clears the requested orientation by reflection before super.onCreate
 * and ignores later setRequestedOrientation calls, because that platform level rejects fixed
 * orientations on such activities.
 */
package com.lorvalin.yuwen.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;

import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.GuidePreferences;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SystemSettingActivity extends Activity {
    /**
     * Overwrites screenOrientation in the framework's private mActivityInfo with UNSPECIFIED. It
     * returns false if the field cannot be reached, which leaves the declared orientation in
     * place.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads the window style through the hidden Window styleable and the hidden static
     * ActivityInfo.isTranslucentOrFloating. Any reflection failure yields false, so the workaround
     * is then skipped.
     */
    private boolean isTranslucentOrFloating() {
        boolean result = false;
        try {
            int[] styleable = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleable);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            result = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run before super.onCreate, because that is where the platform checks the
        // orientation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                && isTranslucentOrFloating()) {
            fixOrientation();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same privacy check as onResume, so page start and end events stay paired.
        if (GuidePreferences.getPrivacyGuide(this)) {
            MobclickAgent.onPageEnd(getClass().getName());
            ErrorReporter.reportPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (GuidePreferences.getPrivacyGuide(this)) {
            ErrorReporter.reportEvent(this,"system_setting_resume");
            //友盟统计
            MobclickAgent.onPageStart(getClass().getName());
            ErrorReporter.reportResume(this);
        }

        // Closes the screen each time it resumes, and any exception from the back handling is
        // swallowed.
        try {
            onBackPressed();
        } catch (Exception e) {
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 with a translucent or floating window the request is dropped entirely, because
        // passing it on would be rejected.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                && isTranslucentOrFloating()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
