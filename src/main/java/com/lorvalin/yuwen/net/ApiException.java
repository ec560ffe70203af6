/*
 * Unchecked exception pairing a detail message with an integer result code, returned by getCode.
 */
package com.lorvalin.yuwen.net;

public class ApiException extends RuntimeException {

    private int code;

    public ApiException(int resultCode, String detailMessage) {
        super(detailMessage);
        this.code = resultCode;
    }


    public int getCode() {
        return code;
    }
}
