/*
 * Declares an empty final class that has no fields or methods.
 */
package com.lorvalin.yuwen.view;

public final class EmptyHolderT {
}
