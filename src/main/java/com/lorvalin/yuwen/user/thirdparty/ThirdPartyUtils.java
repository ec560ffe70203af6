/*
 * A final class with no members, so it holds no state or behavior.
 */
package com.lorvalin.yuwen.user.thirdparty;

public final class ThirdPartyUtils {
}
