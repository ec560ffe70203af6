/*
 * Binds the views of the home_learning layout to typed, final fields, with a LinearLayout as root.
 * Either inflate overload inflates R.layout.home_learning and passes the root to bind, which
 * checks each required child in a fixed order and throws on the first one missing; only a complete
 * pass reaches the private constructor. Besides platform and RecyclerView widgets it binds a
 * Material AppBarLayout and the project's OnlyVerticalSwipeRefreshLayout, so the layout's elements
 * must be of those classes.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.OnlyVerticalSwipeRefreshLayout;

public final class HomeLearningBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView btnFailView;

    @NonNull
    public final FrameLayout btnSearchMaterial;

    @NonNull
    public final TextView btnUploadMaterial;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final RecyclerView learningRecyclerview;

    /**
     * Typed with the project's own class, so the element at learning_swipeRefreshLayout must be
     * that class or a subclass of it.
     */
    @NonNull
    public final OnlyVerticalSwipeRefreshLayout learningSwipeRefreshLayout;

    @NonNull
    public final AppBarLayout materialAppbarLayout;

    @NonNull
    public final TextView materialGradeName;

    @NonNull
    public final TextView materialRangName;

    @NonNull
    public final TextView materialTagName;

    @NonNull
    public final RelativeLayout title;

    /**
     * Several parameters are TextViews, so their order must match the argument order in bind
     * exactly; a swap still compiles but binds the wrong views.
     */
    private HomeLearningBinding(@NonNull LinearLayout rootLayout, @NonNull TextView btnFailView,
            @NonNull FrameLayout btnSearchMaterial, @NonNull TextView btnUploadMaterial,
            @NonNull TextView emptyView, @NonNull RecyclerView learningRecyclerview,
            @NonNull OnlyVerticalSwipeRefreshLayout learningSwipeRefreshLayout,
            @NonNull AppBarLayout materialAppbarLayout, @NonNull TextView materialGradeName,
            @NonNull TextView materialRangName, @NonNull TextView materialTagName,
            @NonNull RelativeLayout title) {
        this.rootLayout = rootLayout;
        this.btnFailView = btnFailView;
        this.btnSearchMaterial = btnSearchMaterial;
        this.btnUploadMaterial = btnUploadMaterial;
        this.emptyView = emptyView;
        this.learningRecyclerview = learningRecyclerview;
        this.learningSwipeRefreshLayout = learningSwipeRefreshLayout;
        this.materialAppbarLayout = materialAppbarLayout;
        this.materialGradeName = materialGradeName;
        this.materialRangName = materialRangName;
        this.materialTagName = materialTagName;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static HomeLearningBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is always false in the inflate call; the root is added to parent by hand only
     * when attachToParent is true, in which case parent must be non-null. bind runs afterwards, so
     * a failing bind leaves the root already attached.
     */
    @NonNull
    public static HomeLearningBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_learning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeLearningBinding bind(@NonNull View rootView) {
        // On the first missing child view, break out and report its resource name.
        int id;
        // A break jumps past the return to the throw below, so the statements after the block run
        // only when a required view is missing.
        missingId: {
            // Assigned before each lookup so its value at a break identifies the failing view; for
            // example, a missing empty_view leaves id at R.id.empty_view after btn_fail_view,
            // btn_search_material and btn_upload_material were found.
            id = R.id.btn_fail_view;
            TextView btnFailView = ViewBindings.findChildViewById(rootView, id);
            if (btnFailView == null) {
                break missingId;
            }

            id = R.id.btn_search_material;
            FrameLayout btnSearchMaterial = ViewBindings.findChildViewById(rootView, id);
            if (btnSearchMaterial == null) {
                break missingId;
            }

            id = R.id.btn_upload_material;
            TextView btnUploadMaterial = ViewBindings.findChildViewById(rootView, id);
            if (btnUploadMaterial == null) {
                break missingId;
            }

            id = R.id.empty_view;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.learning_recyclerview;
            RecyclerView learningRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (learningRecyclerview == null) {
                break missingId;
            }

            // This resource name keeps its mixed case, unlike the other ids here, while
            // material_appbarlayout below maps to the field materialAppbarLayout.
            id = R.id.learning_swipeRefreshLayout;
            // The generic type is inferred from the variable, so a view of another class at this
            // id throws ClassCastException here instead of reaching the missing-id path.
            OnlyVerticalSwipeRefreshLayout learningSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (learningSwipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.material_appbarlayout;
            AppBarLayout materialAppbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (materialAppbarLayout == null) {
                break missingId;
            }

            id = R.id.material_grade_name;
            TextView materialGradeName = ViewBindings.findChildViewById(rootView, id);
            if (materialGradeName == null) {
                break missingId;
            }

            id = R.id.material_rang_name;
            TextView materialRangName = ViewBindings.findChildViewById(rootView, id);
            if (materialRangName == null) {
                break missingId;
            }

            id = R.id.material_tag_name;
            TextView materialTagName = ViewBindings.findChildViewById(rootView, id);
            if (materialTagName == null) {
                break missingId;
            }

            id = R.id.title;
            RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast throws ClassCastException when rootView is not a LinearLayout, even though
            // every child was found.
            return new HomeLearningBinding((LinearLayout) rootView, btnFailView, btnSearchMaterial,
                    btnUploadMaterial, emptyView, learningRecyclerview, learningSwipeRefreshLayout,
                    materialAppbarLayout, materialGradeName, materialRangName, materialTagName,
                    title);
        }
        // getResourceName gives the full name of the last id tried, so the message is readable
        // rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
