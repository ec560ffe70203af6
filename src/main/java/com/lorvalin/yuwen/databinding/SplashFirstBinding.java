/*
 * Holds the splash_first layout's FrameLayout root and eleven more fields: image views,
 * containers, a play ImageButton, a ViewPager and two failure TextViews. inflate creates the tree
 * from R.layout.splash_first and calls bind. bind looks up ten of the children by id in a fixed
 * order and takes rootContainer from the root itself. The first child not found ends the lookup
 * with a NullPointerException naming its id; otherwise every field is set.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lorvalin.yuwen.R;

public final class SplashFirstBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageDelayBottomSpec;

  @NonNull
  public final ImageView imageUpdateBottomSpec;

  @NonNull
  public final LinearLayout linearDelayContainer;

  @NonNull
  public final LinearLayout linearUpdateContainer;

  @NonNull
  public final LinearLayout linearUpdating;

  /**
   * This is the same FrameLayout as rootView, so getRoot() and rootContainer are one object. bind
   * never looks it up by id.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final ImageButton splashPlayBtn;

  /**
   * Filled from the view with id splash_viewpager_id, whose name differs from the field's.
   */
  @NonNull
  public final ViewPager splashViewpager;

  @NonNull
  public final RelativeLayout splashViewpagerLayout;

  @NonNull
  public final TextView textUpdateFailedPrompt;

  @NonNull
  public final TextView textUpdateFailedReason;

  private SplashFirstBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageDelayBottomSpec, @NonNull ImageView imageUpdateBottomSpec,
      @NonNull LinearLayout linearDelayContainer, @NonNull LinearLayout linearUpdateContainer,
      @NonNull LinearLayout linearUpdating, @NonNull FrameLayout rootContainer,
      @NonNull ImageButton splashPlayBtn, @NonNull ViewPager splashViewpager,
      @NonNull RelativeLayout splashViewpagerLayout, @NonNull TextView textUpdateFailedPrompt,
      @NonNull TextView textUpdateFailedReason) {
    this.rootView = rootView;
    this.imageDelayBottomSpec = imageDelayBottomSpec;
    this.imageUpdateBottomSpec = imageUpdateBottomSpec;
    this.linearDelayContainer = linearDelayContainer;
    this.linearUpdateContainer = linearUpdateContainer;
    this.linearUpdating = linearUpdating;
    this.rootContainer = rootContainer;
    this.splashPlayBtn = splashPlayBtn;
    this.splashViewpager = splashViewpager;
    this.splashViewpagerLayout = splashViewpagerLayout;
    this.textUpdateFailedPrompt = textUpdateFailedPrompt;
    this.textUpdateFailedReason = textUpdateFailedReason;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and addView does the attaching. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.splash_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashFirstBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // Each lookup assigns id before searching, so at a break id names the missing child. The order
    // below decides which child is reported when several are absent. For example, with both image
    // views missing, the message names image_delay_bottom_spec.
    missingId: {
      id = R.id.image_delay_bottom_spec;
      ImageView imageDelayBottomSpec = ViewBindings.findChildViewById(rootView, id);
      if (imageDelayBottomSpec == null) {
        break missingId;
      }

      id = R.id.image_update_bottom_spec;
      ImageView imageUpdateBottomSpec = ViewBindings.findChildViewById(rootView, id);
      if (imageUpdateBottomSpec == null) {
        break missingId;
      }

      id = R.id.linear_delay_container;
      LinearLayout linearDelayContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearDelayContainer == null) {
        break missingId;
      }

      id = R.id.linear_update_container;
      LinearLayout linearUpdateContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearUpdateContainer == null) {
        break missingId;
      }

      id = R.id.linear_updating;
      LinearLayout linearUpdating = ViewBindings.findChildViewById(rootView, id);
      if (linearUpdating == null) {
        break missingId;
      }

      // The root container is the root itself, so this step needs no id and cannot break out of
      // the block. A root that is not a FrameLayout throws ClassCastException here, before any
      // later lookup runs.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.splash_play_btn;
      ImageButton splashPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (splashPlayBtn == null) {
        break missingId;
      }

      // The result is assigned to an androidx ViewPager. A view of another class under this id
      // fails at the assignment with ClassCastException, not with the missing-view exception.
      id = R.id.splash_viewpager_id;
      ViewPager splashViewpager = ViewBindings.findChildViewById(rootView, id);
      if (splashViewpager == null) {
        break missingId;
      }

      id = R.id.splash_viewpager_layout;
      RelativeLayout splashViewpagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (splashViewpagerLayout == null) {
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

      // All twelve arguments are views, so a swap between two of the same type would still
      // compile. Their order must match the private constructor's parameters.
      return new SplashFirstBinding((FrameLayout) rootView, imageDelayBottomSpec,
          imageUpdateBottomSpec, linearDelayContainer, linearUpdateContainer, linearUpdating,
          rootContainer, splashPlayBtn, splashViewpager, splashViewpagerLayout,
          textUpdateFailedPrompt, textUpdateFailedReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
