/*
 * Binds the favorites child row layout to typed fields: a content LinearLayout, an ImageView under
 * the cut line id, and the root LinearLayout. inflate builds the tree without attaching it and
 * adds it to the parent only on request, then bind looks each id up and throws naming the first
 * one missing.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class FavoriteListviewChildItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout expressionListviewItemContent;

    @NonNull
    public final ImageView expressionListviewItemCutLine;

    @NonNull
    public final LinearLayout rootContainer;

    private FavoriteListviewChildItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout expressionListviewItemContent,
            @NonNull ImageView expressionListviewItemCutLine,
            @NonNull LinearLayout rootContainer) {
        this.rootView = rootView;
        this.expressionListviewItemContent = expressionListviewItemContent;
        this.expressionListviewItemCutLine = expressionListviewItemCutLine;
        this.rootContainer = rootContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FavoriteListviewChildItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FavoriteListviewChildItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment stays off in the inflater so bind always receives the layout root; with
        // attachToParent true the parent must be non-null for addView.
        View root = inflater.inflate(R.layout.favorite_listview_child_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FavoriteListviewChildItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The same id constant as the expression list item's content view; the lookup is
            // scoped to this rootView, so the shared id does not mix the two layouts.
            id = R.id.expression_listview_item_content;
            LinearLayout expressionListviewItemContent = ViewBindings.findChildViewById(rootView, id);
            if (expressionListviewItemContent == null) {
                break missingId;
            }

            id = R.id.expression_listview_item_cut_line;
            ImageView expressionListviewItemCutLine = ViewBindings.findChildViewById(rootView, id);
            if (expressionListviewItemCutLine == null) {
                break missingId;
            }

            // The root is taken by cast, not by id. It must be a LinearLayout or this throws
            // ClassCastException, and it is stored both as rootView and as rootContainer.
            LinearLayout rootContainer = (LinearLayout) rootView;

            return new FavoriteListviewChildItemBinding((LinearLayout) rootView,
                    expressionListviewItemContent, expressionListviewItemCutLine, rootContainer);
        }
        // If the content view is missing, the cut line is never looked up, so only the first
        // missing id is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
