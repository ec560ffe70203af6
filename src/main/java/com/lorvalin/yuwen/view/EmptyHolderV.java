/*
 * Declares an empty final class containing no fields, methods or constructors.
 */
package com.lorvalin.yuwen.view;

public final class EmptyHolderV {
}
