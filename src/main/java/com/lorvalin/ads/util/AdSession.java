/*
 * Keeps a request id and an ad id, and finishWith reports the result code as an "ads_result" event
 * keyed reqId:adsId.
 */
package com.lorvalin.ads.util;

import android.app.Activity;

/**
 * One ad request and its shown ad; finishWith reports how it ended.
 */
public class AdSession {
    public AdResult startResult;
    private String reqId;
    private int adsId;

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setAdsId(int adsId) {
        this.adsId = adsId;
    }

    public void finishWith(Activity activity, AdResult result) {
        // Ids never set appear as null and 0 in the key, as in null:0.
        AdEventDispatcher.reportEvent(activity, "ads_result", reqId + ":" + adsId, String.valueOf(result.code));
    }
}
