package com.lorvalin.yuwen.entity;

/**
 * Immutable event carrying one untyped payload; receivers must cast getObj().
 */
public class PlayEvent {
    private Object obj;

    public PlayEvent(Object obj) {
        this.obj = obj;
    }

    public Object getObj() {
        return obj;
    }
}
