/*
 * Gives typed access to the pull_to_refesh_head_layout: two ImageViews, a RelativeLayout content
 * area, two TextViews and an inner LinearLayout, under a LinearLayout root. inflate loads the
 * layout and passes the root to bind. bind finds the six children by ID in the order listed in the
 * constructor. Only if all are present does it return the holder; otherwise it throws, naming the
 * first missing ID.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class PullToRefeshHeadLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView headArrowImageView;

  @NonNull
  public final RelativeLayout headContentLayout;

  @NonNull
  public final TextView headLastUpdatedTextView;

  /**
   * Typed as ImageView despite the progressBar name, so the view with head_load_progressBar must
   * be an ImageView or subclass.
   */
  @NonNull
  public final ImageView headLoadProgressBar;

  @NonNull
  public final TextView headTipsTextView;

  /**
   * A child LinearLayout found by text_layout; it is distinct from the root, which getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout textLayout;

  private PullToRefeshHeadLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView headArrowImageView, @NonNull RelativeLayout headContentLayout,
      @NonNull TextView headLastUpdatedTextView, @NonNull ImageView headLoadProgressBar,
      @NonNull TextView headTipsTextView, @NonNull LinearLayout textLayout) {
    this.rootView = rootView;
    this.headArrowImageView = headArrowImageView;
    this.headContentLayout = headContentLayout;
    this.headLastUpdatedTextView = headLastUpdatedTextView;
    this.headLoadProgressBar = headLoadProgressBar;
    this.headTipsTextView = headTipsTextView;
    this.textLayout = textLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PullToRefeshHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PullToRefeshHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; a non-null parent contributes only layout params, and the addView
    // below attaches it.
    View root = inflater.inflate(R.layout.pull_to_refesh_head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PullToRefeshHeadLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the view that
    // was not found.
    missingId: {
      id = R.id.head_arrowImageView;
      ImageView headArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (headArrowImageView == null) {
        break missingId;
      }

      id = R.id.head_contentLayout;
      RelativeLayout headContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (headContentLayout == null) {
        break missingId;
      }

      id = R.id.head_lastUpdatedTextView;
      TextView headLastUpdatedTextView = ViewBindings.findChildViewById(rootView, id);
      if (headLastUpdatedTextView == null) {
        break missingId;
      }

      // Example: if head_load_progressBar is missing, id holds that value at the break. The tips
      // and text_layout lookups are skipped, and the message names head_load_progressBar.
      id = R.id.head_load_progressBar;
      ImageView headLoadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (headLoadProgressBar == null) {
        break missingId;
      }

      id = R.id.head_tipsTextView;
      TextView headTipsTextView = ViewBindings.findChildViewById(rootView, id);
      if (headTipsTextView == null) {
        break missingId;
      }

      // Searched last, so its absence is reported only when the five views before it exist.
      id = R.id.text_layout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups succeed; another root type
      // throws ClassCastException.
      return new PullToRefeshHeadLayoutBinding((LinearLayout) rootView, headArrowImageView,
          headContentLayout, headLastUpdatedTextView, headLoadProgressBar, headTipsTextView,
          textLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
