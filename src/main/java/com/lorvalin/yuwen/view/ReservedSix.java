/*
 * Declares an empty final class in the view package with no members.
 */
package com.lorvalin.yuwen.view;

public final class ReservedSix {
}
