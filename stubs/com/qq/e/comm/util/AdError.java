// Stand-in for the GDT ad SDK's AdError (the SDK is not served): the error every stand-in ad load reports.
package com.qq.e.comm.util;

public class AdError {

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static AdError noAd() {
        // The code is always -1, while the real SDK gives a distinct code for each failure cause.
        return new AdError(-1, "no ad: the GDT ad SDK is a stand-in");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
