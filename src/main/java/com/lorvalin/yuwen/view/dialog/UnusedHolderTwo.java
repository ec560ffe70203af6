/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.lorvalin.yuwen.view.dialog;

public final class UnusedHolderTwo {
}
