/*
 * Generic Resp whose data type T is chosen per use; setData lets code build or replace the
 * payload.
 */
package com.lorvalin.yuwen.net.bean;

/**
 * Envelope {status, message, data} of the Retrofit replies.
 */
public class ConvertBasicBean<T> extends Resp {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
