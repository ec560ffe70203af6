/*
 * Binds the detail_sliding layout: a RelativeLayout root with a Button, a HeaderView and an
 * androidx ViewPager beneath it. inflate builds the tree and calls bind. bind checks the three ids
 * in order and throws a NullPointerException naming the first one that is absent. Otherwise it
 * returns a binding whose final fields keep those three views.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.HeaderView;

public final class DetailSlidingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field is typed Button, so a plain TextView under this id fails bind with
   * ClassCastException.
   */
  @NonNull
  public final Button detailSlidingFirstPromptTvId;

  @NonNull
  public final HeaderView detailSlidingHeaderId;

  /**
   * This is the androidx.viewpager ViewPager class, so a ViewPager2 or a view from another package
   * under this id does not match.
   */
  @NonNull
  public final ViewPager detailSlidingViewpagerId;

  private DetailSlidingBinding(@NonNull RelativeLayout rootView,
      @NonNull Button detailSlidingFirstPromptTvId, @NonNull HeaderView detailSlidingHeaderId,
      @NonNull ViewPager detailSlidingViewpagerId) {
    this.rootView = rootView;
    this.detailSlidingFirstPromptTvId = detailSlidingFirstPromptTvId;
    this.detailSlidingHeaderId = detailSlidingHeaderId;
    this.detailSlidingViewpagerId = detailSlidingViewpagerId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailSlidingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailSlidingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater build the root's layout
    // parameters while leaving attachment to the next line.
    View root = inflater.inflate(R.layout.detail_sliding, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailSlidingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.detail_sliding_first_prompt_tv_id;
      Button detailSlidingFirstPromptTvId = ViewBindings.findChildViewById(rootView, id);
      if (detailSlidingFirstPromptTvId == null) {
        break missingId;
      }

      id = R.id.detail_sliding_header_id;
      HeaderView detailSlidingHeaderId = ViewBindings.findChildViewById(rootView, id);
      if (detailSlidingHeaderId == null) {
        break missingId;
      }

      // This is the last of the three lookups. A missing header or prompt view would already have
      // been reported before this one runs.
      id = R.id.detail_sliding_viewpager_id;
      ViewPager detailSlidingViewpagerId = ViewBindings.findChildViewById(rootView, id);
      if (detailSlidingViewpagerId == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; another class throws ClassCastException here after all
      // three lookups have passed.
      return new DetailSlidingBinding((RelativeLayout) rootView, detailSlidingFirstPromptTvId,
          detailSlidingHeaderId, detailSlidingViewpagerId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
