/*
 * Holder of the floating play bar's view references; the fields are public and assigned by whoever
 * builds the bar.
 */
package com.lorvalin.yuwen.entity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of the floating play bar.
 */
public class PlayFloatView {
    public View layout;
    public TextView titleTxt;
    public TextView authorTxt;
    public View playingBtn;
    public ImageView playBtn;
    public View stopBtn;
}
