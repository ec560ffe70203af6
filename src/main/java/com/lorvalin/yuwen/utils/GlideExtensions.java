/*
 * Declares an empty final class with no members, so nothing here runs.
 */
package com.lorvalin.yuwen.utils;

public final class GlideExtensions {
}
