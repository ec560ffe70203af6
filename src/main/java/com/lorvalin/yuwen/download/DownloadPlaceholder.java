/*
 * Declares an empty final class with no fields or methods.
 */
package com.lorvalin.yuwen.download;

public final class DownloadPlaceholder {
}
