/*
 * Holds the VIP flag in memory; volatile makes a write from any thread visible to isVip on every
 * thread.
 */
package vip;

/**
 * In-memory VIP state read by the VIP gates: 1 = VIP, 0 = none. It is set only from the server's
 * privilege answer, a payment result, logout, or the state AlarmScheduler persisted for them.
 */
public class VipChecker {

    private static volatile int vipState = 0;

    public static boolean isVip() {
        return vipState == 1;
    }

    public static void setVipState(int state) {
        vipState = state;
    }
}
