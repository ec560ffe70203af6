/*
 * Declares only the callback interface through which a listener hears each of the three call
 * states.
 */
package com.lorvalin.yuwen.utils;

/**
 * Phone call states as seen by a player: idle, ringing and off-hook.
 */
public class CallStateMonitor {

    public interface CallStateObserver {
        void onCallIdle();

        void onCallRinging();

        void onCallOffhook();
    }
}
