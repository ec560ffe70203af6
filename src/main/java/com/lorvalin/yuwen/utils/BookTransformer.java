/*
 * Scales ViewPager pages so a page shrinks as it moves away from the center, never below scale.
 * Pages further than one step away keep the scale they last had.
 */
package com.lorvalin.yuwen.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class BookTransformer implements ViewPager.PageTransformer {

    private float scale;

    public BookTransformer(float scale) {
        this.scale = scale;
    }

    @Override
    public void transformPage(View page, float position) {
        if (position >= -1 && position <= 0) {    //[-1,0]
            // The scale follows 1 + position down to the floor: with scale 0.8, position -0.1
            // gives 0.9, and -0.5 gives 0.8.
            if (position > scale - 1) {
                page.setScaleX(position + 1);
                page.setScaleY(position + 1);
            } else {
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        } else if (position > 0 && position <= 1) {   //(0,1]
            // This mirrors the left side, where 1 - position is used until it reaches scale.
            if (position < 1 - scale) {
                page.setScaleX(1 - position);
                page.setScaleY(1 - position);
            } else {
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        }

    }
}
