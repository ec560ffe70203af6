/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.lorvalin.yuwen.net.bean;

public class BuyPrivilegeHistory {
}
