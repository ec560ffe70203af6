/*
 * Gives a LinearLayout base that stores the context and resources at construction and holds an
 * editable flag for subclasses; reset, release, loadDictations and onPageSelected do nothing here.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lorvalin.yuwen.entity.Dictation;

import java.util.ArrayList;

/**
 * Base view for detail pages; subclasses override the empty hooks.
 */
public class DetaiBaselView extends LinearLayout {

    protected Context context = null;
    protected Resources resources = null;
    protected boolean editable;


    public DetaiBaselView(Context context) {
        super(context);
        this.init(context);
    }

    /**
     * Both constructors call this, so context and resources are set before any subclass code reads
     * them.
     */
    private void init(Context context) {
        this.context = context;
        this.resources = this.getResources();
    }


    public void reset() {

    }


    public void release() {

    }


    public void loadDictations(ArrayList<Dictation> dictations, int besetUnit, boolean bQuestionVisible, boolean bAnswerVisible) {
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Returns the view's id, which is View.NO_ID when none was set in layout or code.
     */
    public int getViewId() {
        return this.getId();
    }

    public DetaiBaselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }


    public void onPageSelected(int position) {
    }

}
