/*
 * Declares an empty final class with no members or behavior.
 */
package com.lorvalin.yuwen.media;

public final class MediaHelperStub {}
