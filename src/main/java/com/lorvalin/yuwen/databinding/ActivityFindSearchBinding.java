/*
 * Binds the activity_find_search layout to seven typed, final view fields under a RelativeLayout
 * root. The inflate overloads inflate the layout and pass its root to bind. bind looks up each id
 * among the root's descendants and builds the binding only when all seven are found. The first
 * missing id ends bind with a NullPointerException that names it.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ActivityFindSearchBinding implements ViewBinding {
    /**
     * Unlike the other bindings here, the root is a RelativeLayout, and getRoot returns it with
     * that type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView cutLine;

    @NonNull
    public final FrameLayout findSearchContentLayout;

    @NonNull
    public final EditText findSearchEdit;

    @NonNull
    public final ListView keywordRetLsw;

    @NonNull
    public final TextView searchCancelBtn;

    @NonNull
    public final TextView searchCleanButton;

    @NonNull
    public final RelativeLayout searchTitleLine;

    private ActivityFindSearchBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cutLine,
            @NonNull FrameLayout findSearchContentLayout, @NonNull EditText findSearchEdit,
            @NonNull ListView keywordRetLsw, @NonNull TextView searchCancelBtn,
            @NonNull TextView searchCleanButton, @NonNull RelativeLayout searchTitleLine) {
        this.rootView = rootView;
        this.cutLine = cutLine;
        this.findSearchContentLayout = findSearchContentLayout;
        this.findSearchEdit = findSearchEdit;
        this.keywordRetLsw = keywordRetLsw;
        this.searchCancelBtn = searchCancelBtn;
        this.searchCleanButton = searchCleanButton;
        this.searchTitleLine = searchTitleLine;
    }

    /**
     * Returns the RelativeLayout passed to bind, for showing or adding to a container.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attaching, so the root keeps only its own declared layout params.
     */
    @NonNull
    public static ActivityFindSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since addView is called on it.
     */
    @NonNull
    public static ActivityFindSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root rather than parent, so bind
        // searches the right tree. parent still shapes the layout params.
        View root = inflater.inflate(R.layout.activity_find_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the ids in field order, so when several are missing only the earliest is reported.
     */
    @NonNull
    public static ActivityFindSearchBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its id, which is reported below.
        int id;
        missingId: {
            // id is set before each lookup so that the failing id survives the break. With
            // cut_line present and find_search_content_layout missing, the message names
            // find_search_content_layout.
            id = R.id.cut_line;
            ImageView cutLine = ViewBindings.findChildViewById(rootView, id);
            if (cutLine == null) {
                break missingId;
            }

            id = R.id.find_search_content_layout;
            FrameLayout findSearchContentLayout = ViewBindings.findChildViewById(rootView, id);
            if (findSearchContentLayout == null) {
                break missingId;
            }

            id = R.id.find_search_edit;
            EditText findSearchEdit = ViewBindings.findChildViewById(rootView, id);
            if (findSearchEdit == null) {
                break missingId;
            }

            id = R.id.keyword_ret_lsw;
            ListView keywordRetLsw = ViewBindings.findChildViewById(rootView, id);
            if (keywordRetLsw == null) {
                break missingId;
            }

            id = R.id.search_cancel_btn;
            TextView searchCancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (searchCancelBtn == null) {
                break missingId;
            }

            id = R.id.search_clean_button;
            TextView searchCleanButton = ViewBindings.findChildViewById(rootView, id);
            if (searchCleanButton == null) {
                break missingId;
            }

            id = R.id.search_title_line;
            RelativeLayout searchTitleLine = ViewBindings.findChildViewById(rootView, id);
            if (searchTitleLine == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout and throws a
            // ClassCastException if it is not.
            return new ActivityFindSearchBinding((RelativeLayout) rootView, cutLine,
                    findSearchContentLayout, findSearchEdit, keywordRetLsw, searchCancelBtn,
                    searchCleanButton, searchTitleLine);
        }
        // Turns the failing numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
