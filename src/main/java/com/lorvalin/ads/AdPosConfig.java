/*
 * A settings holder with one nested group per ad source; the groups start null, so readers check
 * which groups are set.
 */
package com.lorvalin.ads;

/**
 * Ad position settings: the own ad server (kkc) and the third-party fallbacks (Tencent GDT, Toutiao).
 */
public class AdPosConfig {
    public KkcPosAd kkcPosAd;
    public TxPosAd txPosAd;
    public TTPosAd ttPosAd;

    public String appId;
    public String versionCode;
    /**
     * Declared as Object, so the holder puts no type requirement on the reporter.
     */
    public Object reporter;
    // ms: countdown of the own splash and fetch delay of the GDT splash
    public int timeout;
    public int fullScreen;
    public int logoRes;
    public int muteVideo;

    public static class KkcPosAd {
        public String appName;
        public String appKey;
        public String version;
        public String channel;
        public String appId;
        public String posId;
        public String extra;
        public String adsChannel;
        public String splashPosId;
        public String placementId;
    }

    public static class TxPosAd {
        public String posId;
    }

    public static class TTPosAd {
        public String posId;
    }
}
