/*
 * Declares an empty final class with no members or behavior.
 */
package com.lorvalin.yuwen.db;

public final class DbEmptyHolderTwo {}
