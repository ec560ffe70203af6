/*
 * A fixed label in white 10 sp text on a translucent black box; the padding is in raw pixels, so
 * its size in dp varies with screen density.
 */
package com.lorvalin.ads;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * The "广告" mark in a corner of an own ad.
 */
public class AdBadgeView extends TextView {

    public AdBadgeView(Context context) {
        super(context);
        setText("广告");
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setTextColor(0xFFFFFFFF);
        setBackgroundColor(0x66000000);
        setPadding(6, 2, 6, 2);
    }
}
