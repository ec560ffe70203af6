/*
 * Copies the resultStatus and result entries out of a raw result map and ignores every other key.
 */
package com.lorvalin.yuwen.entity;

import java.util.Map;

/**
 * The map an Alipay payV2 call returns: resultStatus ("9000" paid, "6001" cancelled), result, memo.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // With a null map both fields stay null, so callers comparing getResultStatus() against a
        // code must cope with null.
        if (rawResult == null) {
            return;
        }
        // A missing key also leaves its field null, because Map.get returns null for absent keys.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
