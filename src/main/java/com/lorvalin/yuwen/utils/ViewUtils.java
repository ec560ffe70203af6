/*
 * Small view helpers: dp conversion handed to DisplayUtils, and an 8dp blank view carrying
 * AbsListView layout params so it can sit in a list.
 */
package com.lorvalin.yuwen.utils;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

public class ViewUtils {

    public static int dpToPx(Context context, int dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    /** 列表顶部的一小段空白（8dp） */
    public static View createShortSpacer(Context context) {
        View spacer = new View(context);
        spacer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, dpToPx(context, 8)));
        return spacer;
    }
}
