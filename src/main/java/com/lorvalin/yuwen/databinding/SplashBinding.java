/*
 * Holds the splash layout's FrameLayout root and six children found by id in bind: an ImageView,
 * two LinearLayouts, a FrameLayout and two TextViews. Either inflate overload inflates
 * R.layout.splash, optionally adds the root to a parent, and then calls bind. A successful call
 * yields a binding with every field set. bind stops at the first id it cannot resolve and throws a
 * NullPointerException carrying that id's resource name.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class SplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageUpdateBottomSpec;

  @NonNull
  public final LinearLayout linearUpdating;

  @NonNull
  public final FrameLayout splashDynamicContainer;

  @NonNull
  public final LinearLayout splashLine;

  @NonNull
  public final TextView textUpdateFailedPrompt;

  @NonNull
  public final TextView textUpdateFailedReason;

  private SplashBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageUpdateBottomSpec, @NonNull LinearLayout linearUpdating,
      @NonNull FrameLayout splashDynamicContainer, @NonNull LinearLayout splashLine,
      @NonNull TextView textUpdateFailedPrompt, @NonNull TextView textUpdateFailedReason) {
    this.rootView = rootView;
    this.imageUpdateBottomSpec = imageUpdateBottomSpec;
    this.linearUpdating = linearUpdating;
    this.splashDynamicContainer = splashDynamicContainer;
    this.splashLine = splashLine;
    this.textUpdateFailedPrompt = textUpdateFailedPrompt;
    this.textUpdateFailedReason = textUpdateFailedReason;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the right layout params, and
    // the single addView below stays the only place it is attached. Attaching twice would throw,
    // because a view can have only one parent.
    View root = inflater.inflate(R.layout.splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // Each lookup sets id before searching, in order from image_update_bottom_spec to
    // text_update_failed_reason. For example, if splash_line is missing, the first three children
    // are found, id is splash_line at the break, and that is the name reported.
    missingId: {
      id = R.id.image_update_bottom_spec;
      ImageView imageUpdateBottomSpec = ViewBindings.findChildViewById(rootView, id);
      if (imageUpdateBottomSpec == null) {
        break missingId;
      }

      id = R.id.linear_updating;
      LinearLayout linearUpdating = ViewBindings.findChildViewById(rootView, id);
      if (linearUpdating == null) {
        break missingId;
      }

      id = R.id.splash_dynamic_container;
      FrameLayout splashDynamicContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashDynamicContainer == null) {
        break missingId;
      }

      id = R.id.splash_line;
      LinearLayout splashLine = ViewBindings.findChildViewById(rootView, id);
      if (splashLine == null) {
        break missingId;
      }

      id = R.id.text_update_failed_prompt;
      TextView textUpdateFailedPrompt = ViewBindings.findChildViewById(rootView, id);
      if (textUpdateFailedPrompt == null) {
        break missingId;
      }

      id = R.id.text_update_failed_reason;
      TextView textUpdateFailedReason = ViewBindings.findChildViewById(rootView, id);
      if (textUpdateFailedReason == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new SplashBinding((FrameLayout) rootView, imageUpdateBottomSpec, linearUpdating,
          splashDynamicContainer, splashLine, textUpdateFailedPrompt, textUpdateFailedReason);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
