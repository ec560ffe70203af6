/*
 * A plain View subclass with only the code and XML-inflation constructors, so it measures and
 * draws exactly like an empty View.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Area of the record screens reserved for the audio visualisation; nothing draws into it yet.
 */
public class VisualizerView extends View {

    public VisualizerView(Context context) {
        super(context);
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
