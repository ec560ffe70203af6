package com.lorvalin.yuwen.net.bean;

/**
 * Order of a lesson purchase; the same shape as BuyPrivilegeOrder.
 */
public class BuyAdPrivilegeOrder extends BuyPrivilegeOrder {
}
