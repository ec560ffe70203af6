package com.lorvalin.yuwen.entity;

/**
 * Immutable event holding a single int code that is fixed at construction.
 */
public class MainRecoEvent {
    private int event;

    public MainRecoEvent(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }
}
