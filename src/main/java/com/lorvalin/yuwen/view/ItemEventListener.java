package com.lorvalin.yuwen.view;

import android.view.View;

/**
 * Item event listener.
 */
public interface ItemEventListener {

    /** tap item */
    public void onItemClick(View view, int position);

    /** long click item */
    public void onItemLongClick(View view, int position);

    /** value changed */
    public void onValueChanged(Object oldValue, Object newValue, int position);
}
