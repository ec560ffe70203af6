/*
 * Declares an empty final class; nothing is declared inside its body.
 */
package com.lorvalin.yuwen.view;

public final class EmptyHolderW {
}
