package com.lorvalin.yuwen.entity;

/**
 * Immutable event wrapping one number string, which is set once in the constructor.
 */
public class MemberGoodNumberEvent {
    private String number;

    public MemberGoodNumberEvent(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
