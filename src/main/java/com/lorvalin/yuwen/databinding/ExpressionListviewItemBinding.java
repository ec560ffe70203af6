/*
 * Binds the expression list item layout to typed fields, so callers reach its content row, six
 * pinyin text views and six word text views without repeated lookups. Either inflate overload
 * builds the view tree from the layout and hands its root to bind, and bind can also wrap a tree
 * inflated elsewhere. bind looks each required id up in a fixed order and stops at the first one
 * not found. That id's resource name becomes the exception message. A binding exists only when
 * every lookup succeeded, so its public fields are set and all belong to the one tree it was built
 * from.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

/**
 * Instances only hold references and never look views up again, so a binding stays tied to the
 * root it was made from; a different inflated row needs its own call to bind.
 */
public final class ExpressionListviewItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout expressionListviewItemContent;

    @NonNull
    public final TextView expressionListviewItemViewChildPinyin0;

    @NonNull
    public final TextView expressionListviewItemViewChildPinyin1;

    @NonNull
    public final TextView expressionListviewItemViewChildPinyin2;

    @NonNull
    public final TextView expressionListviewItemViewChildPinyin3;

    @NonNull
    public final TextView expressionListviewItemViewChildPinyin4;

    @NonNull
    public final TextView expressionListviewItemViewChildPinyin5;

    @NonNull
    public final TextView expressionListviewItemViewChildWord0;

    @NonNull
    public final TextView expressionListviewItemViewChildWord1;

    @NonNull
    public final TextView expressionListviewItemViewChildWord2;

    @NonNull
    public final TextView expressionListviewItemViewChildWord3;

    @NonNull
    public final TextView expressionListviewItemViewChildWord4;

    @NonNull
    public final TextView expressionListviewItemViewChildWord5;

    @NonNull
    public final LinearLayout rootContainer;

    /**
     * Private, so bind is the only way to create a binding, and it calls this only after every
     * lookup returned a view; the arguments are stored as given, with no checks.
     */
    private ExpressionListviewItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout expressionListviewItemContent,
            @NonNull TextView expressionListviewItemViewChildPinyin0,
            @NonNull TextView expressionListviewItemViewChildPinyin1,
            @NonNull TextView expressionListviewItemViewChildPinyin2,
            @NonNull TextView expressionListviewItemViewChildPinyin3,
            @NonNull TextView expressionListviewItemViewChildPinyin4,
            @NonNull TextView expressionListviewItemViewChildPinyin5,
            @NonNull TextView expressionListviewItemViewChildWord0,
            @NonNull TextView expressionListviewItemViewChildWord1,
            @NonNull TextView expressionListviewItemViewChildWord2,
            @NonNull TextView expressionListviewItemViewChildWord3,
            @NonNull TextView expressionListviewItemViewChildWord4,
            @NonNull TextView expressionListviewItemViewChildWord5,
            @NonNull LinearLayout rootContainer) {
        this.rootView = rootView;
        this.expressionListviewItemContent = expressionListviewItemContent;
        this.expressionListviewItemViewChildPinyin0 = expressionListviewItemViewChildPinyin0;
        this.expressionListviewItemViewChildPinyin1 = expressionListviewItemViewChildPinyin1;
        this.expressionListviewItemViewChildPinyin2 = expressionListviewItemViewChildPinyin2;
        this.expressionListviewItemViewChildPinyin3 = expressionListviewItemViewChildPinyin3;
        this.expressionListviewItemViewChildPinyin4 = expressionListviewItemViewChildPinyin4;
        this.expressionListviewItemViewChildPinyin5 = expressionListviewItemViewChildPinyin5;
        this.expressionListviewItemViewChildWord0 = expressionListviewItemViewChildWord0;
        this.expressionListviewItemViewChildWord1 = expressionListviewItemViewChildWord1;
        this.expressionListviewItemViewChildWord2 = expressionListviewItemViewChildWord2;
        this.expressionListviewItemViewChildWord3 = expressionListviewItemViewChildWord3;
        this.expressionListviewItemViewChildWord4 = expressionListviewItemViewChildWord4;
        this.expressionListviewItemViewChildWord5 = expressionListviewItemViewChildWord5;
        this.rootContainer = rootContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExpressionListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExpressionListviewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.expression_listview_item, parent, false);
        // Attaching here rather than through the inflater keeps the returned view the layout root
        // instead of the parent, which is the view bind must receive.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExpressionListviewItemBinding bind(@NonNull View rootView) {
        // Always holds the last id tried, so after a break it names the view that was not found.
        int id;
        // Every failed lookup breaks out of this labeled block to the error code below; reaching
        // the return means all thirteen lookups succeeded.
        missingId: {
            id = R.id.expression_listview_item_content;
            // The lookup searches only the views below rootView and never matches the root's own
            // id, which is why the root is taken by a cast further down.
            LinearLayout expressionListviewItemContent = ViewBindings.findChildViewById(rootView, id);
            if (expressionListviewItemContent == null) {
                break missingId;
            }

            // Order decides the message: if pinyin_3 and word_1 are both absent, the block stops
            // at pinyin_3 and the exception names only that id.
            id = R.id.expression_listview_item_view_child_pinyin_0;
            TextView expressionListviewItemViewChildPinyin0 = ViewBindings.findChildViewById(rootView, id);
            if (expressionListviewItemViewChildPinyin0 == null) {
                break missingId;
            }

            id = R.id.expression_listview_item_view_child_pinyin_1;
            TextView expressionListviewItemViewChildPinyin1 = ViewBindings.findChildViewById(rootView, id);
            if (expressionListviewItemViewChildPinyin1 == null) {
                break missingId;
            }

            id = R.id.expression_listview_item_view_child_pinyin_2;
            TextView expressionListviewItemViewChildPinyin2 = ViewBindings.findChildViewById(rootView, id);
            if (expressionListviewItemViewChildPinyin2 == null) {
                break missingId;
            }

            id = R.id.expression_listview_item_view_child_pinyin_3;
            TextView expressionListviewItemViewChildPinyin3 = ViewBindings.findChildViewById(rootView, id);
            if (expressionListviewItemViewChildPinyin3 == null) {
                break missingId;
            }

            id = R.id.expression_listview_item_view_child_pinyin_4;
            TextView expressionListviewItemViewChildPinyin4 = ViewBindings.findChildViewById(rootView, id);
            if (expressionListviewItemViewChildPinyin4 == null) {
                break missingId;
            }

            id = R.id.expression_listview_item_view_child_pinyin_5;
            TextView expressionListviewItemViewChildPinyin5 = ViewBindings.findChildViewById(rootView, id);
            if (expressionListviewItemViewChildPinyin5 == null) {
                break missingId;
            }

            id = R.id.expression_listview_item_view_child_word_0;
            TextView expressionListviewItemViewChildWord0 = ViewBindings.findChildViewById(rootView, id);
            if (expressionListviewItemViewChildWord0 == null) {
                break missingId;
            }

            id = R.id.expression_listview_item_view_child_word_1;
            TextView expressionListviewItemViewChildWord1 = ViewBindings.findChildViewById(rootView, id);
            if (expressionListviewItemViewChildWord1 == null) {
                break missingId;
            }

            id = R.id.expression_listview_item_view_child_word_2;
            TextView expressionListviewItemViewChildWord2 = ViewBindings.findChildViewById(rootView, id);
            if (expressionListviewItemViewChildWord2 == null) {
                break missingId;
            }

            id = R.id.expression_listview_item_view_child_word_3;
            TextView expressionListviewItemViewChildWord3 = ViewBindings.findChildViewById(rootView, id);
            if (expressionListviewItemViewChildWord3 == null) {
                break missingId;
            }

            id = R.id.expression_listview_item_view_child_word_4;
            TextView expressionListviewItemViewChildWord4 = ViewBindings.findChildViewById(rootView, id);
            if (expressionListviewItemViewChildWord4 == null) {
                break missingId;
            }

            id = R.id.expression_listview_item_view_child_word_5;
            TextView expressionListviewItemViewChildWord5 = ViewBindings.findChildViewById(rootView, id);
            if (expressionListviewItemViewChildWord5 == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after all lookups
            // have passed.
            LinearLayout rootContainer = (LinearLayout) rootView;

            // The same cast root is passed twice, as rootView and as rootContainer.
            return new ExpressionListviewItemBinding((LinearLayout) rootView,
                    expressionListviewItemContent, expressionListviewItemViewChildPinyin0,
                    expressionListviewItemViewChildPinyin1, expressionListviewItemViewChildPinyin2,
                    expressionListviewItemViewChildPinyin3, expressionListviewItemViewChildPinyin4,
                    expressionListviewItemViewChildPinyin5, expressionListviewItemViewChildWord0,
                    expressionListviewItemViewChildWord1, expressionListviewItemViewChildWord2,
                    expressionListviewItemViewChildWord3, expressionListviewItemViewChildWord4,
                    expressionListviewItemViewChildWord5, rootContainer);
        }
        // Reached only by a break; getResourceName gives the failing id in its package:type/name
        // form.
        String missingId = rootView.getResources().getResourceName(id);
        // Example: a layout without the word_5 view gets a message ending in
        // id/expression_listview_item_view_child_word_5.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
