/*
 * Binds the exercise category layout's two text buttons, title text, TabLayout and ViewPager to
 * typed fields. inflate builds the view tree from R.layout.activity_yuwen_exercise_category and
 * hands the root to bind. bind resolves the five child ids in order and constructs the binding
 * only when all of them are present. A missing child ends binding with a NullPointerException
 * naming its id, so a returned instance never holds a null view.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorvalin.yuwen.R;

/**
 * The private constructor leaves bind as the only way to build an instance, and the root must be a
 * LinearLayout for bind's cast to succeed.
 */
public final class ActivityYuwenExerciseCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnGrade;

  /**
   * Holds the Material components TabLayout; the binding only stores it and does not connect it to
   * categoryViewpager.
   */
  @NonNull
  public final TabLayout categoryTabLayout;

  @NonNull
  public final ViewPager categoryViewpager;

  @NonNull
  public final TextView titleText;

  private ActivityYuwenExerciseCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnBack, @NonNull TextView btnGrade,
      @NonNull TabLayout categoryTabLayout, @NonNull ViewPager categoryViewpager,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnGrade = btnGrade;
    this.categoryTabLayout = categoryTabLayout;
    this.categoryViewpager = categoryViewpager;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYuwenExerciseCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYuwenExerciseCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_yuwen_exercise_category, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and a null parent there throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYuwenExerciseCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups go btn_back, btn_grade, category_tab_layout, category_viewpager, then title_text, so
    // a layout lacking both btn_grade and title_text fails on btn_grade.
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_grade;
      TextView btnGrade = ViewBindings.findChildViewById(rootView, id);
      if (btnGrade == null) {
        break missingId;
      }

      id = R.id.category_tab_layout;
      TabLayout categoryTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryTabLayout == null) {
        break missingId;
      }

      id = R.id.category_viewpager;
      ViewPager categoryViewpager = ViewBindings.findChildViewById(rootView, id);
      if (categoryViewpager == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ActivityYuwenExerciseCategoryBinding((LinearLayout) rootView, btnBack, btnGrade,
          categoryTabLayout, categoryViewpager, titleText);
    }
    // Turns the int id into its resource name, so the exception text shows an id name rather than
    // a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
