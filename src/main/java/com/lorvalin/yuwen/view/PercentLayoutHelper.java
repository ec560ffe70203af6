/*
 * Percent values are parsed once from a child's attributes into a PercentLayoutInfo, which the
 * child's LayoutParams hands back through PercentLayoutParams. Before each measure, adjustChildren
 * overwrites width, height and margins with pixels derived from the host's measure spec, saving
 * the declared values in the info's original field first. shouldRemeasure may then relax a
 * too-small wrap_content child, and afterLayout writes the saved values back and clears them.
 * Children whose LayoutParams don't implement PercentLayoutParams, or that set no percent
 * attribute, are skipped at every step.
 */
package com.lorvalin.yuwen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lorvalin.yuwen.R;

/**
 * Sizes the children of the Percent* layouts from their percent attributes
 * (layout_widthPercent, layout_heightPercent, layout_marginPercent and the four side margins, all
 * fractions of the parent's size less its padding). The host calls adjustChildren before measuring,
 * shouldRemeasure after it and afterLayout once the children are placed.
 */
public class PercentLayoutHelper {
    private final ViewGroup host;

    public PercentLayoutHelper(ViewGroup host) {
        this.host = host;
    }

    /**
     * Reads layout_width and layout_height without requiring them, since a percent child may
     * leave them out. A missing one counts as 0.
     */
    public static void fetchWidthAndHeight(ViewGroup.LayoutParams params, TypedArray array,
                                           int widthAttr, int heightAttr) {
        // getLayoutDimension yields the MATCH_PARENT or WRAP_CONTENT constant for those keywords
        // and pixels for a dimension.
        params.width = array.getLayoutDimension(widthAttr, 0);
        params.height = array.getLayoutDimension(heightAttr, 0);
    }

    /**
     * Gives null when the attributes hold no percent value, so plain children stay untouched.
     */
    public static PercentLayoutInfo getPercentLayoutInfo(Context context, AttributeSet attrs) {
        // Created only when the first percent attribute is found, so it stays null when none is
        // set.
        PercentLayoutInfo info = null;
        // Every lookup passes a base and pbase of 1, so both "50%" and "50%p" read as 0.5. -1
        // stands for a missing attribute, so a declared -100% also reads as missing.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PercentLayout_Layout);
        float value = array.getFraction(R.styleable.PercentLayout_Layout_layout_widthPercent, 1, 1, -1f);
        if (value != -1f) {
            info = new PercentLayoutInfo();
            info.widthPercent = value;
        }
        value = array.getFraction(R.styleable.PercentLayout_Layout_layout_heightPercent, 1, 1, -1f);
        if (value != -1f) {
            info = info != null ? info : new PercentLayoutInfo();
            info.heightPercent = value;
        }
        // marginPercent is read before the per-side attributes, so a side value overrides it. For
        // example, marginPercent 10% with marginLeftPercent 5% gives left 0.05 and the other three
        // sides 0.1.
        value = array.getFraction(R.styleable.PercentLayout_Layout_layout_marginPercent, 1, 1, -1f);
        if (value != -1f) {
            info = info != null ? info : new PercentLayoutInfo();
            info.leftMarginPercent = value;
            info.topMarginPercent = value;
            info.rightMarginPercent = value;
            info.bottomMarginPercent = value;
        }
        value = array.getFraction(R.styleable.PercentLayout_Layout_layout_marginLeftPercent, 1, 1, -1f);
        if (value != -1f) {
            info = info != null ? info : new PercentLayoutInfo();
            info.leftMarginPercent = value;
        }
        value = array.getFraction(R.styleable.PercentLayout_Layout_layout_marginTopPercent, 1, 1, -1f);
        if (value != -1f) {
            info = info != null ? info : new PercentLayoutInfo();
            info.topMarginPercent = value;
        }
        value = array.getFraction(R.styleable.PercentLayout_Layout_layout_marginRightPercent, 1, 1, -1f);
        if (value != -1f) {
            info = info != null ? info : new PercentLayoutInfo();
            info.rightMarginPercent = value;
        }
        value = array.getFraction(R.styleable.PercentLayout_Layout_layout_marginBottomPercent, 1, 1, -1f);
        if (value != -1f) {
            info = info != null ? info : new PercentLayoutInfo();
            info.bottomMarginPercent = value;
        }
        // The array is returned to the pool only after all reads and must not be used afterwards.
        array.recycle();
        return info;
    }

    public void adjustChildren(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes come from the spec size minus the host's padding, whatever the spec's mode. For
        // example, a 1000 px spec with 20 px padding on each side gives 960, and widthPercent 0.5
        // then gives 480.
        int width = View.MeasureSpec.getSize(widthMeasureSpec) - host.getPaddingLeft() - host.getPaddingRight();
        int height = View.MeasureSpec.getSize(heightMeasureSpec) - host.getPaddingTop() - host.getPaddingBottom();
        for (int i = 0; i < host.getChildCount(); i++) {
            ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
            PercentLayoutInfo info = getInfo(params);
            if (info != null) {
                info.apply(params, width, height);
            }
        }
    }

    /**
     * A wrap_content child that got less room from its percent than its content needs is set
     * back to wrap_content. Returns true when that happened, so the host measures again.
     */
    public boolean shouldRemeasure() {
        boolean remeasure = false;
        for (int i = 0; i < host.getChildCount(); i++) {
            View child = host.getChildAt(i);
            PercentLayoutInfo info = getInfo(child.getLayoutParams());
            // A child without saved values was not adjusted in this pass, so there is nothing to
            // relax.
            if (info == null || info.original == null) {
                continue;
            }
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // The child's own measure sets MEASURED_STATE_TOO_SMALL when the size it was given is
            // below what its content needs.
            if ((child.getMeasuredWidthAndState() & View.MEASURED_STATE_MASK) == View.MEASURED_STATE_TOO_SMALL
                    && info.widthPercent >= 0 && info.original.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                // Only children declared wrap_content are relaxed; a fixed or match_parent child
                // keeps its percent size even when too small. afterLayout later restores the
                // declared value either way.
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                remeasure = true;
            }
            if ((child.getMeasuredHeightAndState() & View.MEASURED_STATE_MASK) == View.MEASURED_STATE_TOO_SMALL
                    && info.heightPercent >= 0 && info.original.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                remeasure = true;
            }
        }
        return remeasure;
    }

    /**
     * Puts back the sizes and margins from before adjustChildren, so the next pass starts from the
     * declared values.
     */
    public void afterLayout() {
        for (int i = 0; i < host.getChildCount(); i++) {
            ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
            PercentLayoutInfo info = getInfo(params);
            if (info != null) {
                info.restore(params);
            }
        }
    }

    /**
     * Any other LayoutParams class yields null, and that child is left alone.
     */
    private static PercentLayoutInfo getInfo(ViewGroup.LayoutParams params) {
        if (params instanceof PercentLayoutParams) {
            return ((PercentLayoutParams) params).getPercentLayoutInfo();
        }
        return null;
    }

    /**
     * Percent values of one child; -1 means not set.
     */
    public static class PercentLayoutInfo {
        /**
         * Fractions of the parent's inner size, so 0.25 means a quarter; apply ignores any value
         * below 0.
         */
        public float widthPercent = -1f;
        public float heightPercent = -1f;
        public float leftMarginPercent = -1f;
        public float topMarginPercent = -1f;
        public float rightMarginPercent = -1f;
        public float bottomMarginPercent = -1f;

        /** The declared values, saved by apply until restore. */
        private ViewGroup.MarginLayoutParams original;

        public PercentLayoutInfo() {
        }

        void apply(ViewGroup.LayoutParams params, int width, int height) {
            // Only the first apply since the last restore saves values. A second adjustChildren
            // before afterLayout therefore still keeps the declared sizes, not the percent-derived
            // ones.
            if (original == null) {
                original = new ViewGroup.MarginLayoutParams(params.width, params.height);
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                    original.setMargins(margins.leftMargin, margins.topMargin,
                            margins.rightMargin, margins.bottomMargin);
                }
            }
            // An unset percent leaves the declared value in place; for example, with only
            // heightPercent set, layout_width stays as written.
            if (widthPercent >= 0) {
                params.width = Math.round(width * widthPercent);
            }
            if (heightPercent >= 0) {
                params.height = Math.round(height * heightPercent);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                // Left and right margins scale with the inner width, top and bottom with the inner
                // height. For example, 960x400 with marginPercent 0.1 gives 96 left and right and
                // 40 top and bottom.
                if (leftMarginPercent >= 0) {
                    margins.leftMargin = Math.round(width * leftMarginPercent);
                }
                if (topMarginPercent >= 0) {
                    margins.topMargin = Math.round(height * topMarginPercent);
                }
                if (rightMarginPercent >= 0) {
                    margins.rightMargin = Math.round(width * rightMarginPercent);
                }
                if (bottomMarginPercent >= 0) {
                    margins.bottomMargin = Math.round(height * bottomMarginPercent);
                }
            }
        }

        void restore(ViewGroup.LayoutParams params) {
            // Nothing to put back when apply has not run for this child since the last restore.
            if (original == null) {
                return;
            }
            params.width = original.width;
            params.height = original.height;
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).setMargins(original.leftMargin,
                        original.topMargin, original.rightMargin, original.bottomMargin);
            }
            // Cleared so the next apply saves afresh and picks up any params change made between
            // passes.
            original = null;
        }
    }

    /**
     * Implemented by the LayoutParams of the Percent* layouts.
     */
    public interface PercentLayoutParams {
        /**
         * getInfo passes this value through, so returning null turns off percent handling for that
         * child.
         */
        PercentLayoutInfo getPercentLayoutInfo();
    }
}
