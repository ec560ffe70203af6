/*
 * Declares an empty final class; it has no members of any kind.
 */
package com.lorvalin.yuwen.view;

public final class EmptyHolderS0 {
}
