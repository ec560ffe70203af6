/*
 * Maps each url to two files in one directory: a final file named by the md5 and a temp file with
 * the same name plus .tmp, so a download can be written aside and promoted by rename. The
 * directory sits under the external cache, or under the internal cache when the external one is
 * unavailable, and it is created on construction.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;

import com.lorvalin.yuwen.utils.AppUtils;

import java.io.File;

/**
 * Files of ImageLoader under the external cache directory, one per url, named by the url's md5.
 * A download is written to the temp file and only becomes the cache file through markCached.
 */
public class DiskCache {
    private final File dir;

    public DiskCache(Context context, String name) {
        File base = context.getExternalCacheDir();
        dir = new File(base != null ? base : context.getCacheDir(), name);
        dir.mkdirs();
    }

    public File getCacheFile(String url) {
        return new File(dir, AppUtils.md5Hex(url.getBytes()));
    }

    public File getTempFile(String url) {
        return new File(dir, AppUtils.md5Hex(url.getBytes()) + ".tmp");
    }

    public void markCached(String url) {
        getTempFile(url).renameTo(getCacheFile(url));
    }

    public void remove(String url) {
        getCacheFile(url).delete();
    }
}
