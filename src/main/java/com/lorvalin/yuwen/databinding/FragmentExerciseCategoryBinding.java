/*
 * Binds the exercise category screen, a FrameLayout root holding a MultiListView for content, a
 * LinearLayout loading area and a TextView inside it. inflate loads the layout and passes the root
 * to bind. bind checks the three children in order and builds the object only when all are
 * present. Otherwise it throws a NullPointerException with the resource name of the first missing
 * view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.MultiListView;

public final class FragmentExerciseCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MultiListView categoryContentList;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final TextView newsDetailLoading;

  /**
   * Reached only through bind, which checks each view before passing it here.
   */
  private FragmentExerciseCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull MultiListView categoryContentList, @NonNull LinearLayout loadingView,
      @NonNull TextView newsDetailLoading) {
    this.rootView = rootView;
    this.categoryContentList = categoryContentList;
    this.loadingView = loadingView;
    this.newsDetailLoading = newsDetailLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExerciseCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExerciseCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params only; adding the root is left to the next step, which
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_exercise_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExerciseCategoryBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to the error below.
    int id;
    // Because id is set before each lookup, a missing loading_view with the list present yields an
    // error naming loading_view, not category_content_list.
    missingId: {
      id = R.id.category_content_list;
      MultiListView categoryContentList = ViewBindings.findChildViewById(rootView, R.id.category_content_list);
      if (categoryContentList == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, R.id.loading_view);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.news_detail_loading;
      TextView newsDetailLoading = ViewBindings.findChildViewById(rootView, R.id.news_detail_loading);
      if (newsDetailLoading == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout top element; another root type throws ClassCastException.
      return new FragmentExerciseCategoryBinding((FrameLayout) rootView, categoryContentList,
          loadingView, newsDetailLoading);
    }
    // getResourceName turns the stored ID into a readable name such as
    // package:id/news_detail_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
