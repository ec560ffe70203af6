/*
 * Pairs one ad outcome code with the moment the result object was created.
 */
package com.lorvalin.ads.util;

/**
 * Outcome code of an ad (201 shown, 203 clicked, 205 closed, others errors) and when it happened.
 */
public class AdResult {
    public final int code;
    /**
     * Set when the object is built, in milliseconds since the epoch.
     */
    public final long timestamp = System.currentTimeMillis();
    public long time;

    public AdResult(int code) {
        this.code = code;
    }
}
