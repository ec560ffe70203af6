package com.lorvalin.yuwen.entity;

/**
 * Immutable event carrying one flag, set in the constructor, that tells whether the ad privilege
 * is present.
 */
public class VipPrivilegeEvent {
    private boolean hasAdPrivilege;

    public VipPrivilegeEvent(boolean hasAdPrivilege) {
        this.hasAdPrivilege = hasAdPrivilege;
    }

    public boolean isHasAdPrivilege() {
        return hasAdPrivilege;
    }
}
