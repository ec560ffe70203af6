/*
 * Declares an empty final class; it declares no members at all.
 */
package com.lorvalin.yuwen.view.fragment;

public final class EmptyHelperAlpha {
}
