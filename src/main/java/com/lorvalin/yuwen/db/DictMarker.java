package com.lorvalin.yuwen.db;

/**
 * The type Dict marker.
 */
public final class DictMarker {
}
