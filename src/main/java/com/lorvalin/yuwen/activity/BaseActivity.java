/*
 * Base activity that adds two behaviours on top of BaseThemeActivity. On API level 26 exactly,
 * when the theme is translucent or floating, it clears the requested orientation by reflection
 * before the platform's onCreate runs, and it ignores later setRequestedOrientation calls. Once
 * the privacy guide preference is set, onResume and onPause report page start and end to
 * MobclickAgent and ErrorReporter. Small helpers start an activity by class and show short toasts.
 */
package com.lorvalin.yuwen.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.GuidePreferences;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseActivity extends BaseThemeActivity {
    /**
     * 8.0 透明主题不允许设置 方向
     * */
    private boolean unlockOrientation() {
        // Writes -1 (ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) straight into the activity's
        // private mActivityInfo field; returns false if the field is absent or inaccessible, and
        // onCreate ignores the result.
        boolean success = true;
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    private boolean isTranslucentOrFloating() {
        // Looks up the internal Window styleable attribute array and resolves it against this
        // activity's theme. The resulting TypedArray goes to ActivityInfo's static hidden
        // isTranslucentOrFloating. Any reflective failure leaves the result false, so the
        // orientation workaround is then skipped.
        boolean isTranslucentOrFloating = false;
        try {
            @SuppressLint("PrivateApi")
            Class clazz = Class.forName("com.android.internal.R$styleable");
            @SuppressLint("DiscouragedPrivateApi")
            Field field = clazz.getField("Window");

            int[] values = (int[]) field.get(null);
            TypedArray ta = obtainStyledAttributes(values);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta); // invoke must be static method

            m.setAccessible(false);// set back
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isTranslucentOrFloating;
    }

    protected void startActivityOfClass(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    protected void showToastRes(int id) {
        Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the orientation is already cleared when the platform
        // checks it; other API levels skip both reflective calls.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            unlockOrientation();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reporting starts only once getPrivacyGuide returns true; the page name is the concrete
        // subclass's class name, so the start and end reports pair up per screen.
        if (GuidePreferences.getPrivacyGuide(this)) {
            MobclickAgent.onPageEnd(getClass().getName());
            ErrorReporter.reportPageEnd(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (GuidePreferences.getPrivacyGuide(this)) {
            MobclickAgent.onPageStart(getClass().getName());
            ErrorReporter.reportPageStart(this);
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Uses the same condition as onCreate and drops the request instead of forwarding it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                && isTranslucentOrFloating()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
