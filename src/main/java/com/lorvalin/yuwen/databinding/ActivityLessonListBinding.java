/*
 * Keeps typed references to the views of the lesson-list layout so callers skip repeated lookups.
 * Either inflate overload builds the layout and hands its root to bind, which finds five required
 * children under a LinearLayout root and stores them in final fields. bind can also be called
 * directly on a view inflated elsewhere. Once built, the references never change, and getRoot
 * returns the same root the children were found under.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ActivityLessonListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnSearchLesson;

  @NonNull
  public final RecyclerView lessonListRecyclerview;

  @NonNull
  public final SwipeRefreshLayout lessonListSwipeRefreshLayout;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so every instance comes through bind, which has already checked each argument for
   * null.
   */
  private ActivityLessonListBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnSearchLesson, @NonNull RecyclerView lessonListRecyclerview,
      @NonNull SwipeRefreshLayout lessonListSwipeRefreshLayout, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSearchLesson = btnSearchLesson;
    this.lessonListRecyclerview = lessonListRecyclerview;
    this.lessonListSwipeRefreshLayout = lessonListSwipeRefreshLayout;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLessonListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached, so the
    // caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLessonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets LayoutInflater build the root's layout
    // params from it without adding the view. The add below happens only on request, and then
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_lesson_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLessonListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_search_lesson;
      ImageView btnSearchLesson = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchLesson == null) {
        break missingId;
      }

      id = R.id.lesson_list_recyclerview;
      RecyclerView lessonListRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (lessonListRecyclerview == null) {
        break missingId;
      }

      id = R.id.lesson_list_swipeRefreshLayout;
      SwipeRefreshLayout lessonListSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (lessonListSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type that still holds all five
      // IDs throws ClassCastException here.
      return new ActivityLessonListBinding((LinearLayout) rootView, btnBack, btnSearchLesson,
          lessonListRecyclerview, lessonListSwipeRefreshLayout, textTitle);
    }
    // This point is reached only through a break, so id still holds the ID that failed.
    // getResourceName turns it into a package:type/entry string ending in id/btn_back when the
    // back button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
