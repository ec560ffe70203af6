/*
 * Binds the exam paper download popup: a LinearLayout root with three required TextViews for
 * downloading all, the answer, or the exercise. Either inflate overload inflates
 * R.layout.exam_paper_download_pop and passes the root to bind. bind looks up the three ids in
 * that order and either builds the binding or throws naming the missing id.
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

public final class ExamPaperDownloadPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All three views are TextView, so the constructor cannot catch them being passed in the wrong
   * order. bind's call must keep the order all, answer, exercise.
   */
  @NonNull
  public final TextView btnDownloadAll;

  @NonNull
  public final TextView btnDownloadAnswer;

  @NonNull
  public final TextView btnDownloadExercise;

  private ExamPaperDownloadPopBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnDownloadAll, @NonNull TextView btnDownloadAnswer,
      @NonNull TextView btnDownloadExercise) {
    this.rootView = rootView;
    this.btnDownloadAll = btnDownloadAll;
    this.btnDownloadAnswer = btnDownloadAnswer;
    this.btnDownloadExercise = btnDownloadExercise;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamPaperDownloadPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamPaperDownloadPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exam_paper_download_pop, parent, false);
    // Requires a non-null parent when attachToParent is true. addView runs before bind, so a
    // failing bind leaves the root already added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamPaperDownloadPopBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first missing id, and only that one is named in the error, for example
    // com.lorvalin.yuwen:id/btn_download_all.
    missingId: {
      id = R.id.btn_download_all;
      TextView btnDownloadAll = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadAll == null) {
        break missingId;
      }

      id = R.id.btn_download_answer;
      TextView btnDownloadAnswer = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadAnswer == null) {
        break missingId;
      }

      id = R.id.btn_download_exercise;
      TextView btnDownloadExercise = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadExercise == null) {
        break missingId;
      }

      // The cast to LinearLayout succeeds only if the layout's root is one.
      return new ExamPaperDownloadPopBinding((LinearLayout) rootView, btnDownloadAll,
          btnDownloadAnswer, btnDownloadExercise);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
