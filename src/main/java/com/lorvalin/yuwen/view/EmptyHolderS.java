/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.lorvalin.yuwen.view;

public final class EmptyHolderS {
}
