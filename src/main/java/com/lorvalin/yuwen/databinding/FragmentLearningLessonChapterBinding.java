/*
 * Binds the fragment_learning_lesson_chapter layout: a FrameLayout root with a RecyclerView, a
 * TextView and a LinearLayout with the loading id. inflate creates the tree and hands its root to
 * bind, which resolves the three children in order (the chapter list, then fail_view, then
 * loading) and throws naming the first missing id instead of returning a binding with null fields.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class FragmentLearningLessonChapterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView chapterRecyclerView;

  @NonNull
  public final TextView failView;

  @NonNull
  public final LinearLayout loading;

  private FragmentLearningLessonChapterBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView chapterRecyclerView, @NonNull TextView failView,
      @NonNull LinearLayout loading) {
    this.rootView = rootView;
    this.chapterRecyclerView = chapterRecyclerView;
    this.failView = failView;
    this.loading = loading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the full form with a null parent, so nothing is attached and no parent layout params
   * apply.
   */
  @NonNull
  public static FragmentLearningLessonChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLearningLessonChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_learning_lesson_chapter, parent, false);
    // Only reached with attachToParent true, where parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLearningLessonChapterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chapter_recyclerview;
      RecyclerView chapterRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (chapterRecyclerview == null) {
        break missingId;
      }

      id = R.id.fail_view;
      TextView failView = ViewBindings.findChildViewById(rootView, id);
      if (failView == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // Reached once all three lookups succeed; the root must be a FrameLayout or this cast
      // throws.
      return new FragmentLearningLessonChapterBinding((FrameLayout) rootView, chapterRecyclerview,
          failView, loading);
    }
    // The thrown NullPointerException carries the resolved resource name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
