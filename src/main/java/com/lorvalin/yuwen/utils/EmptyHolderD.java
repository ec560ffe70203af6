/*
 * Declares a final class with no fields, methods or constructors of its own.
 */
package com.lorvalin.yuwen.utils;

public final class EmptyHolderD {
}
