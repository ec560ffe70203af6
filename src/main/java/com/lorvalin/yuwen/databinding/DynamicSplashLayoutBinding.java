/*
 * Binds the dynamic splash layout: a FrameLayout root holding a brand ImageView, a Volley
 * NetworkImageView cover and a text view, all required. The inflate overloads inflate
 * R.layout.dynamic_splash_layout and pass the root to bind. bind looks up the three ids in order,
 * throws at the first missing one, and otherwise returns an instance holding final references.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.volley.toolbox.NetworkImageView;
import com.lorvalin.yuwen.R;

public final class DynamicSplashLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView dynamicBrand;

  @NonNull
  public final NetworkImageView dynamicCover;

  @NonNull
  public final TextView dynamicIgnore;

  private DynamicSplashLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView dynamicBrand, @NonNull NetworkImageView dynamicCover,
      @NonNull TextView dynamicIgnore) {
    this.rootView = rootView;
    this.dynamicBrand = dynamicBrand;
    this.dynamicCover = dynamicCover;
    this.dynamicIgnore = dynamicIgnore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicSplashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicSplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dynamic_splash_layout, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly,
    // before bind checks anything.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicSplashLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dynamic_brand;
      ImageView dynamicBrand = ViewBindings.findChildViewById(rootView, id);
      if (dynamicBrand == null) {
        break missingId;
      }

      id = R.id.dynamic_cover;
      // findChildViewById is generic, so the layout must declare Volley's NetworkImageView under
      // dynamic_cover. A plain ImageView there would fail with ClassCastException at this
      // assignment, not at the null check.
      NetworkImageView dynamicCover = ViewBindings.findChildViewById(rootView, id);
      if (dynamicCover == null) {
        break missingId;
      }

      id = R.id.dynamic_ignore;
      TextView dynamicIgnore = ViewBindings.findChildViewById(rootView, id);
      if (dynamicIgnore == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException after all three
      // views were found.
      return new DynamicSplashLayoutBinding((FrameLayout) rootView, dynamicBrand, dynamicCover,
          dynamicIgnore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
