/*
 * At app start it checks, through ConfigureManager, that ResultActivity is declared in the
 * manifest. When it is missing it only logs an error and sets up nothing else.
 */
package com.lorvalin.ads.util;

import android.app.Application;
import android.util.Log;

/**
 * Set-up of the own ad module at app start: checks the manifest configuration it needs.
 */
public class AdSdkInitializer {

    public static void init(Application application) {
        if (!ConfigureManager.isConfigured(application)) {
            Log.e("ADS", "AndroidManifest.xml declares no com.lorvalin.ads.ResultActivity");
        }
    }
}
