/*
 * Empty final class with no fields, methods or behaviour of its own.
 */
package com.lorvalin.yuwen.view;

public final class PlaceholderThree {}
