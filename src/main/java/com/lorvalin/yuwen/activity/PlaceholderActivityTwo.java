/*
 * Declares an empty final class that has no fields, constructors or methods.
 */
package com.lorvalin.yuwen.activity;

public final class PlaceholderActivityTwo {
}
