/*
 * Declares an empty final class with no members and no behaviour.
 */
package com.lorvalin.yuwen.view;

public final class EmptyHolderX {
}
