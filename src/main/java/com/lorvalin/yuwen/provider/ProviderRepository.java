/*
 * Lists the content providers declared in this app's manifest as name and authority pairs, read
 * from the package manager with GET_PROVIDERS. Any failure is reported, and the list gathered so
 * far is returned, so callers never get null.
 */
package com.lorvalin.yuwen.provider;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.lorvalin.yuwen.report.ErrorReporter;

import java.util.ArrayList;

/**
 * The content providers this app declares (DictProvider and the file providers), read from the
 * package manager.
 */
public class ProviderRepository {

    public static class ProviderItem {
        public String name;
        public String authority;
    }

    public static ArrayList<ProviderItem> loadProviders(Context context) {
        ArrayList<ProviderItem> items = new ArrayList<ProviderItem>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PROVIDERS);
            // providers is null when the manifest declares none, and then the list stays empty.
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    ProviderItem item = new ProviderItem();
                    item.name = provider.name;
                    item.authority = provider.authority;
                    items.add(item);
                }
            }
        } catch (Exception e) {
            // The frame of a fresh Throwable points at this catch block, not at where the
            // exception arose; only the exception text says what failed.
            StackTraceElement ste = new Throwable().getStackTrace()[0];
            ErrorReporter.report(ste.getFileName() + ":" + ste.getLineNumber(), e.toString());
        }
        return items;
    }
}
