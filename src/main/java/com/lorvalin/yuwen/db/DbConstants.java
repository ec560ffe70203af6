/*
 * Declares an empty final class in the db package; it has no members.
 */
package com.lorvalin.yuwen.db;

public final class DbConstants {
}
