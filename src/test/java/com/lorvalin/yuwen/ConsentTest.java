package com.lorvalin.yuwen;

import android.content.Context;

import com.lorvalin.yuwen.utils.GuidePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    @Test
    public void newInstallHasNoConsentAndPersonalAdsOn() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(GuidePreferences.getPrivacyGuide(context));
        assertFalse(GuidePreferences.getBaseMode(context));
        assertTrue(GuidePreferences.getPersonalAd(context));
    }
}
