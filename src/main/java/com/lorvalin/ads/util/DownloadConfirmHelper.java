/*
 * Holds one shared listener instance that overrides no methods, so every caller gets the same
 * object.
 */
package com.lorvalin.ads.util;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * The confirm listener handed to GDT express ads before an app download.
 */
public class DownloadConfirmHelper {
    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = new DownloadConfirmListener() {
    };
}
