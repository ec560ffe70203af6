/*
 * Read-only contract giving a list's header count, item count and positional strings.
 */
package com.lorvalin.yuwen.view;

public interface ListDataSource {

    int getHeaderCount();

    int getCount();

    String getItem(int position);

}
