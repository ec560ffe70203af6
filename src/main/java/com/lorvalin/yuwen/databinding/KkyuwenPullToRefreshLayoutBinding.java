/*
 * Binds the kkyuwen_pull_to_refresh_layout tree, a FrameLayout root with a progress bar and a sun
 * image. inflate builds the tree and passes it to bind, which finds both children by id and
 * creates the binding only when both exist. Otherwise bind throws with the name of the missing id.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class KkyuwenPullToRefreshLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ImageView sunImage;

  /**
   * Only bind calls this, after both lookups have succeeded.
   */
  private KkyuwenPullToRefreshLayoutBinding(@NonNull FrameLayout rootLayout,
      @NonNull ProgressBar loadingProgressBar, @NonNull ImageView sunImage) {
    this.rootLayout = rootLayout;
    this.loadingProgressBar = loadingProgressBar;
    this.sunImage = sunImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static KkyuwenPullToRefreshLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KkyuwenPullToRefreshLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; the explicit addView below does any attaching
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.kkyuwen_pull_to_refresh_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KkyuwenPullToRefreshLayoutBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // If the progress bar is missing, the sun image is never looked up and the error names
    // kkyuwen_pull_to_refresh_loading.
    missingId: {
      id = R.id.kkyuwen_pull_to_refresh_loading;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.kkyuwen_pull_to_refresh_sun_img;
      ImageView sunImage = ViewBindings.findChildViewById(rootView, id);
      if (sunImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a FrameLayout.
      return new KkyuwenPullToRefreshLayoutBinding((FrameLayout) rootView, loadingProgressBar,
          sunImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
