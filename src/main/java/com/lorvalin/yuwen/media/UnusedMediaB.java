/*
 * Declares an empty final class with no members of its own.
 */
package com.lorvalin.yuwen.media;

public final class UnusedMediaB {

}
