/*
 * Generic holder of a status, a server code and message, and a payload; arg1 and arg3 are extra
 * public slots without accessors.
 */
package com.lorvalin.yuwen.entity;

/**
 * What a ViewModel posts to its LiveData: state, server code and message, and the data.
 */
public class Resource<T> {
    public Status status;
    public int code;
    public String message;
    public T data;
    public int arg1;
    public boolean arg3;

    public T getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
