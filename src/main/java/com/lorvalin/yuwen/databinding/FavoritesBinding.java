/*
 * Binds the favorites screen layout under a RelativeLayout root. It holds a title bar with its
 * image button, two sync image views, an expandable list with its empty view, two text views for
 * starting dictation and review, and a frame container. The inflate overloads create the tree
 * detached, add it to the parent when asked and hand the root to bind. bind looks up nine ids in a
 * fixed order and throws a NullPointerException naming the first one not found, so every public
 * field of a built binding is set.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

/**
 * Unlike the list row bindings, the root here is a RelativeLayout with no extra field pointing at
 * it, so getRoot is the only way to reach it.
 */
public final class FavoritesBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton buttonTitle;

    @NonNull
    public final ImageView favSync;

    @NonNull
    public final ImageView favSyncing;

    @NonNull
    public final LinearLayout favoritesListviewEmptyview;

    /**
     * The empty-view LinearLayout is a separate field, and nothing here links it to the list, so
     * any such link is left to the caller.
     */
    @NonNull
    public final ExpandableListView favoritesListviewId;

    @NonNull
    public final TextView favoritesStartDictation;

    @NonNull
    public final TextView favoritesStartReview;

    @NonNull
    public final FrameLayout funcContainer;

    /**
     * A child found by id, not the root; both are RelativeLayouts but they are distinct views,
     * since the lookup never returns the root itself.
     */
    @NonNull
    public final RelativeLayout titleId;

    private FavoritesBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton buttonTitle, @NonNull ImageView favSync, @NonNull ImageView favSyncing, @NonNull LinearLayout favoritesListviewEmptyview, @NonNull ExpandableListView favoritesListviewId, @NonNull TextView favoritesStartDictation, @NonNull TextView favoritesStartReview, @NonNull FrameLayout funcContainer, @NonNull RelativeLayout titleId) {
        this.rootView = rootView;
        this.buttonTitle = buttonTitle;
        this.favSync = favSync;
        this.favSyncing = favSyncing;
        this.favoritesListviewEmptyview = favoritesListviewEmptyview;
        this.favoritesListviewId = favoritesListviewId;
        this.favoritesStartDictation = favoritesStartDictation;
        this.favoritesStartReview = favoritesStartReview;
        this.funcContainer = funcContainer;
        this.titleId = titleId;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FavoritesBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FavoritesBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment stays off in the inflater so bind always receives the layout root; with
        // attachToParent true the parent must be non-null for addView.
        View root = layoutInflater.inflate(R.layout.favorites, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FavoritesBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id still set to the view just tried.
        missingId: {
            id = R.id.button_title;
            ImageButton buttonTitle = ViewBindings.findChildViewById(rootView, id);
            if (buttonTitle == null) {
                break missingId;
            }

            id = R.id.fav_sync;
            ImageView favSync = ViewBindings.findChildViewById(rootView, id);
            if (favSync == null) {
                break missingId;
            }

            id = R.id.fav_syncing;
            ImageView favSyncing = ViewBindings.findChildViewById(rootView, id);
            if (favSyncing == null) {
                break missingId;
            }

            id = R.id.favorites_listview_emptyview;
            LinearLayout favoritesListviewEmptyview = ViewBindings.findChildViewById(rootView, id);
            if (favoritesListviewEmptyview == null) {
                break missingId;
            }

            id = R.id.favorites_listview_id;
            ExpandableListView favoritesListviewId = ViewBindings.findChildViewById(rootView, id);
            if (favoritesListviewId == null) {
                break missingId;
            }

            id = R.id.favorites_start_dictation;
            TextView favoritesStartDictation = ViewBindings.findChildViewById(rootView, id);
            if (favoritesStartDictation == null) {
                break missingId;
            }

            id = R.id.favorites_start_review;
            TextView favoritesStartReview = ViewBindings.findChildViewById(rootView, id);
            if (favoritesStartReview == null) {
                break missingId;
            }

            id = R.id.func_container;
            FrameLayout funcContainer = ViewBindings.findChildViewById(rootView, id);
            if (funcContainer == null) {
                break missingId;
            }

            id = R.id.title_id;
            // title_id is checked after button_title, so a layout missing both reports
            // button_title.
            RelativeLayout titleId = ViewBindings.findChildViewById(rootView, id);
            if (titleId == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout here, after all nine lookups; a different root
            // type throws ClassCastException.
            return new FavoritesBinding((RelativeLayout) rootView, buttonTitle, favSync, favSyncing,
                    favoritesListviewEmptyview, favoritesListviewId, favoritesStartDictation, favoritesStartReview,
                    funcContainer, titleId);
        }
        // Runs only after a break; getResourceName gives the failing id in package:type/name form
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
