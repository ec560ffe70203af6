/*
 * Mutable single-value box; callers read and replace the public value directly.
 */
package com.lorvalin.yuwen.utils;

public class ValueHolder<T> {
    public T value;
    public ValueHolder(T iType) {
        this.value = iType;
    }
}
