/*
 * Binds the favorites group row for a unit name: a check box and a text view, with the root
 * LinearLayout exposed as the container field. inflate builds the tree and optionally attaches it,
 * then bind looks up the two ids and throws naming the first one absent.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class FavoriteListviewGroupUnitNameViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox favoriteListviewGroupViewUnitNameCheck;

    /**
     * Not found by id: this is the root itself, the same object getRoot returns. This binding has
     * no rootContainer field, so the root is reached through this field or getRoot.
     */
    @NonNull
    public final LinearLayout favoriteListviewGroupViewUnitNameContainer;

    @NonNull
    public final TextView favoriteListviewGroupViewUnitNameText;

    private FavoriteListviewGroupUnitNameViewBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox favoriteListviewGroupViewUnitNameCheck,
            @NonNull LinearLayout favoriteListviewGroupViewUnitNameContainer,
            @NonNull TextView favoriteListviewGroupViewUnitNameText) {
        this.rootView = rootView;
        this.favoriteListviewGroupViewUnitNameCheck = favoriteListviewGroupViewUnitNameCheck;
        this.favoriteListviewGroupViewUnitNameContainer = favoriteListviewGroupViewUnitNameContainer;
        this.favoriteListviewGroupViewUnitNameText = favoriteListviewGroupViewUnitNameText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FavoriteListviewGroupUnitNameViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FavoriteListviewGroupUnitNameViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned view is the layout root; with attachToParent true,
        // addView needs a non-null parent.
        View root = inflater.inflate(R.layout.favorite_listview_group_unit_name_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FavoriteListviewGroupUnitNameViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.favorite_listview_group_view_unit_name_check;
            CheckBox favoriteListviewGroupViewUnitNameCheck = ViewBindings.findChildViewById(rootView, id);
            if (favoriteListviewGroupViewUnitNameCheck == null) {
                break missingId;
            }

            // The cast sits between the two lookups, so a root that is not a LinearLayout throws
            // ClassCastException before the text view is checked, even when that text view is also
            // missing.
            LinearLayout favoriteListviewGroupViewUnitNameContainer = (LinearLayout) rootView;

            id = R.id.favorite_listview_group_view_unit_name_text;
            TextView favoriteListviewGroupViewUnitNameText = ViewBindings.findChildViewById(rootView, id);
            if (favoriteListviewGroupViewUnitNameText == null) {
                break missingId;
            }

            return new FavoriteListviewGroupUnitNameViewBinding((LinearLayout) rootView,
                    favoriteListviewGroupViewUnitNameCheck, favoriteListviewGroupViewUnitNameContainer,
                    favoriteListviewGroupViewUnitNameText);
        }
        // Reached only after a break, with id still set to the check box id or the text id,
        // whichever lookup returned null first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
