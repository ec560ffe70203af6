/*
 * Binds the favorites group row that shows a kewen name: a check box, an image, and text views for
 * the name, a number and two counts, under a LinearLayout root. The inflate overloads build the
 * tree from the layout without attaching it, add it to the parent only on request and pass the
 * root to bind. bind looks the six ids up in field order and breaks out at the first null. It then
 * throws a NullPointerException naming that id, so a binding exists only with every field set.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

/**
 * The fields are public and final, so users read the views directly and cannot swap them; to show
 * a different inflated row, bind that row's root instead.
 */
public final class FavoriteListviewGroupKewenNameViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox favoriteListviewGroupKewenNameViewCheck;

    @NonNull
    public final TextView favoriteListviewGroupKewenNameViewCiyuCount;

    @NonNull
    public final TextView favoriteListviewGroupKewenNameViewHanziCount;

    @NonNull
    public final ImageView favoriteListviewGroupKewenNameViewImage;

    @NonNull
    public final TextView favoriteListviewGroupKewenNameViewKewenName;

    /**
     * Unlike its neighbours, this field's id has no name_view part, so the field name comes from
     * favorite_listview_group_kewen_number.
     */
    @NonNull
    public final TextView favoriteListviewGroupKewenNumber;

    @NonNull
    public final LinearLayout rootContainer;

    private FavoriteListviewGroupKewenNameViewBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox favoriteListviewGroupKewenNameViewCheck,
            @NonNull TextView favoriteListviewGroupKewenNameViewCiyuCount,
            @NonNull TextView favoriteListviewGroupKewenNameViewHanziCount,
            @NonNull ImageView favoriteListviewGroupKewenNameViewImage,
            @NonNull TextView favoriteListviewGroupKewenNameViewKewenName,
            @NonNull TextView favoriteListviewGroupKewenNumber,
            @NonNull LinearLayout rootContainer) {
        this.rootView = rootView;
        this.favoriteListviewGroupKewenNameViewCheck = favoriteListviewGroupKewenNameViewCheck;
        this.favoriteListviewGroupKewenNameViewCiyuCount = favoriteListviewGroupKewenNameViewCiyuCount;
        this.favoriteListviewGroupKewenNameViewHanziCount = favoriteListviewGroupKewenNameViewHanziCount;
        this.favoriteListviewGroupKewenNameViewImage = favoriteListviewGroupKewenNameViewImage;
        this.favoriteListviewGroupKewenNameViewKewenName = favoriteListviewGroupKewenNameViewKewenName;
        this.favoriteListviewGroupKewenNumber = favoriteListviewGroupKewenNumber;
        this.rootContainer = rootContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FavoriteListviewGroupKewenNameViewBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FavoriteListviewGroupKewenNameViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attachToParent is true, so inflate returns the layout's
        // own root for bind. Attachment then happens through addView, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.favorite_listview_group_kewen_name_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FavoriteListviewGroupKewenNameViewBinding bind(@NonNull View rootView) {
        // Tracks the id being tried so the code after the labeled block can report it.
        int id;
        missingId: {
            id = R.id.favorite_listview_group_kewen_name_view_check;
            // A view with this id that is not a CheckBox makes the assignment throw
            // ClassCastException instead of the missing-view error.
            CheckBox favoriteListviewGroupKewenNameViewCheck = ViewBindings.findChildViewById(rootView, id);
            if (favoriteListviewGroupKewenNameViewCheck == null) {
                break missingId;
            }

            id = R.id.favorite_listview_group_kewen_name_view_ciyu_count;
            TextView favoriteListviewGroupKewenNameViewCiyuCount = ViewBindings.findChildViewById(rootView, id);
            if (favoriteListviewGroupKewenNameViewCiyuCount == null) {
                break missingId;
            }

            id = R.id.favorite_listview_group_kewen_name_view_hanzi_count;
            TextView favoriteListviewGroupKewenNameViewHanziCount = ViewBindings.findChildViewById(rootView, id);
            if (favoriteListviewGroupKewenNameViewHanziCount == null) {
                break missingId;
            }

            id = R.id.favorite_listview_group_kewen_name_view_image;
            ImageView favoriteListviewGroupKewenNameViewImage = ViewBindings.findChildViewById(rootView, id);
            if (favoriteListviewGroupKewenNameViewImage == null) {
                break missingId;
            }

            id = R.id.favorite_listview_group_kewen_name_view_kewen_name;
            TextView favoriteListviewGroupKewenNameViewKewenName = ViewBindings.findChildViewById(rootView, id);
            if (favoriteListviewGroupKewenNameViewKewenName == null) {
                break missingId;
            }

            id = R.id.favorite_listview_group_kewen_number;
            TextView favoriteListviewGroupKewenNumber = ViewBindings.findChildViewById(rootView, id);
            if (favoriteListviewGroupKewenNumber == null) {
                break missingId;
            }

            // The root is cast rather than looked up because the lookup searches only below
            // rootView, so rootView and rootContainer end up as the same object.
            LinearLayout rootContainer = (LinearLayout) rootView;

            return new FavoriteListviewGroupKewenNameViewBinding((LinearLayout) rootView,
                    favoriteListviewGroupKewenNameViewCheck, favoriteListviewGroupKewenNameViewCiyuCount,
                    favoriteListviewGroupKewenNameViewHanziCount, favoriteListviewGroupKewenNameViewImage,
                    favoriteListviewGroupKewenNameViewKewenName, favoriteListviewGroupKewenNumber,
                    rootContainer);
        }
        // Example: a row layout that lacks the image view but has the three views before it fails
        // here with the image id in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
