/*
 * Binds one item of the plaza list, with a RelativeLayout root holding two TextViews, a
 * FrameLayout, a ProgressBar and an ImageButton. inflate reads the layout and hands the root to
 * bind, which searches below that root for each of the five views in turn. The object is built
 * only after every lookup succeeds. The first view not found ends the search with a
 * NullPointerException that names its ID, so no partly filled binding is ever returned.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class FoundPlazaItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView baseInfoAuthor;

  @NonNull
  public final TextView baseInfoKewenName;

  @NonNull
  public final FrameLayout baseInfoKewenPlayLayout;

  @NonNull
  public final ProgressBar baseInfoLoadingProgressbar;

  @NonNull
  public final ImageButton baseInfoPlayBtn;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null.
   */
  private FoundPlazaItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView baseInfoAuthor,
      @NonNull TextView baseInfoKewenName, @NonNull FrameLayout baseInfoKewenPlayLayout,
      @NonNull ProgressBar baseInfoLoadingProgressbar, @NonNull ImageButton baseInfoPlayBtn) {
    this.rootView = rootView;
    this.baseInfoAuthor = baseInfoAuthor;
    this.baseInfoKewenName = baseInfoKewenName;
    this.baseInfoKewenPlayLayout = baseInfoKewenPlayLayout;
    this.baseInfoLoadingProgressbar = baseInfoLoadingProgressbar;
    this.baseInfoPlayBtn = baseInfoPlayBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoundPlazaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FoundPlazaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. The view is added to the parent in the next
    // step, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.found_plaza_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoundPlazaItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to the error below.
    int id;
    // The lookup order (author, name, play layout, progress bar, play button) decides which ID is
    // reported when more than one view is absent, because id keeps the value set just before the
    // failed lookup.
    missingId: {
      id = R.id.base_info_author;
      TextView baseInfoAuthor = ViewBindings.findChildViewById(rootView, R.id.base_info_author);
      if (baseInfoAuthor == null) {
        break missingId;
      }

      id = R.id.base_info_kewen_name;
      TextView baseInfoKewenName = ViewBindings.findChildViewById(rootView, R.id.base_info_kewen_name);
      if (baseInfoKewenName == null) {
        break missingId;
      }

      // The play layout, progress bar and play button are separate fields, so callers can show or
      // hide each one on its own.
      id = R.id.base_info_kewen_play_layout;
      FrameLayout baseInfoKewenPlayLayout = ViewBindings.findChildViewById(rootView,
          R.id.base_info_kewen_play_layout);
      if (baseInfoKewenPlayLayout == null) {
        break missingId;
      }

      id = R.id.base_info_loading_progressbar;
      ProgressBar baseInfoLoadingProgressbar = ViewBindings.findChildViewById(rootView,
          R.id.base_info_loading_progressbar);
      if (baseInfoLoadingProgressbar == null) {
        break missingId;
      }

      id = R.id.base_info_play_btn;
      ImageButton baseInfoPlayBtn = ViewBindings.findChildViewById(rootView, R.id.base_info_play_btn);
      if (baseInfoPlayBtn == null) {
        break missingId;
      }

      // Casting to RelativeLayout needs the item layout's top element to be of that type;
      // otherwise bind throws ClassCastException after all lookups pass.
      return new FoundPlazaItemBinding((RelativeLayout) rootView, baseInfoAuthor, baseInfoKewenName,
          baseInfoKewenPlayLayout, baseInfoLoadingProgressbar, baseInfoPlayBtn);
    }
    // For example, if base_info_play_btn alone is missing, id still holds that ID, and the message
    // ends in package:id/base_info_play_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
