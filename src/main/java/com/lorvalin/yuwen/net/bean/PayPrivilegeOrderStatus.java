/*
 * Read-only order state as two int flags; nothing here maps the ints to named states or checks
 * their range.
 */
package com.lorvalin.yuwen.net.bean;

/**
 * Order state: status 1 = paid; contractStatus 1 = auto-renewal contract active.
 */
public class PayPrivilegeOrderStatus {
    private int status;
    private int contractStatus;

    public int getStatus() {
        return status;
    }

    public int getContractStatus() {
        return contractStatus;
    }
}
