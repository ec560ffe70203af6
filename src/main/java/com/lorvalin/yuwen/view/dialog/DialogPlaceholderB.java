/*
 * Declares an empty final class with no members.
 */
package com.lorvalin.yuwen.view.dialog;

public final class DialogPlaceholderB {
}
