/*
 * Declares an empty final class with no members or behavior.
 */
package com.lorvalin.yuwen.user;

public final class UserPlaceholder {
}
