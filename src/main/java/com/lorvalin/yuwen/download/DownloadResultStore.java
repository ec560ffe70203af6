/*
 * Writes the server-side fields of an update query into the download row named by resourceName. It
 * inserts the row when none exists and updates it otherwise, leaving the other fields as they were
 * read.
 */
package com.lorvalin.yuwen.download;

import android.text.TextUtils;

import com.lorvalin.down.UpdateChecker;
import com.lorvalin.yuwen.provider.DownloadDao;
import com.lorvalin.yuwen.utils.AppState;

/**
 * Keeps the result of an update query in the download table, where DownloadHelper reads the
 * service version and the download url back.
 */
public class DownloadResultStore {

    /**
     * A null or empty result (no network, no update) leaves the row as it was. The local download
     * fields of an existing row are kept.
     */
    public static void store(String resourceName, UpdateChecker.UpdateInfo update) {
        // An empty update.resName also counts as no result, even when the rest of the object is
        // filled.
        if (TextUtils.isEmpty(resourceName) || update == null || TextUtils.isEmpty(update.resName)) {
            return;
        }
        // The code relies on getResource returning an object even when no row exists; an empty
        // resourceName in it marks a missing row.
        DownloadDao.DownloadInfo info = DownloadDao.getResource(AppState.application, resourceName);
        boolean exists = !TextUtils.isEmpty(info.resourceName);
        // Needed for the insert case, where the fetched object has no name.
        info.resourceName = resourceName;
        info.serviceVersion = update.versionCode;
        info.serviceUserVersion = update.userVersion;
        info.supportVersion = update.supportVersion;
        info.updateContent = update.updateContent;
        info.downloadUrl = update.downloadUrl;
        info.resourceSize = update.size;
        info.resourceMd5 = update.md5;
        // Insert versus update is chosen by the check made before any field was overwritten.
        if (exists) {
            DownloadDao.updateResource(AppState.application, resourceName, info);
        } else {
            DownloadDao.insertResource(AppState.application, info);
        }
    }
}
