package com.lorvalin.yuwen.db;

/**
 * The type Dict token.
 */
public final class DictToken {
}
