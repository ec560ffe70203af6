/*
 * Changes how an AppBarLayout reacts to a fling from its scrolling child. onNestedPreScroll
 * records the direction of the latest scroll step, and onNestedFling first makes the fling's sign
 * match that direction. For an upward fling on a RecyclerView, optionally wrapped in a
 * SwipeRefreshLayout, it then decides the consumed flag from how far the list is scrolled.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarFlingBehavior extends AppBarLayout.Behavior{

    /**
     * Largest adapter position of the first visible row that still leaves an upward fling marked
     * as not consumed.
     */
    private static final int FLING_POSITION_THRESHOLD = 3;

    /**
     * Written by every onNestedPreScroll and read by the following onNestedFling.
     */
    private boolean scrollingDown;

    public AppBarFlingBehavior() {
    }

    public AppBarFlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // Forces the fling to agree with the last pre-scroll step: if that step was down (dy > 0)
        // but velocityY is -800, the fling is treated as 800.
        if ((!scrollingDown && velocityY > 0) || (scrollingDown && velocityY < 0)) {
            velocityY = velocityY * -1;
        }
        // Unwraps the refresh wrapper so the RecyclerView check below can look at the list inside
        // it.
        if (target instanceof SwipeRefreshLayout && velocityY < 0){
            target = ((SwipeRefreshLayout) target).getChildAt(0);
        }
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            // First visible row at adapter position 5 gives consumed true; at position 2 (2 > 3 is
            // false) it gives false.
            consumed = childAdapterPosition > FLING_POSITION_THRESHOLD;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // Saved after the base handling, and only for use by the next fling.
        scrollingDown = dy > 0;
    }
}
