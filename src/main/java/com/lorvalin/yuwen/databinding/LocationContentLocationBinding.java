/*
 * Wraps the location_content_location layout: a RelativeLayout root with a ProgressBar and two
 * TextViews for a prompt and a retry action. inflate creates the view and hands it to bind. bind
 * resolves three child IDs in order and throws on the first that is absent. rootLayout is the root
 * view cast to RelativeLayout, so it and getRoot() are the same object.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class LocationContentLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar emptyProgressBar;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView lookingPrompt;

  @NonNull
  public final TextView tryAgain;

  private LocationContentLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar emptyProgressBar, @NonNull RelativeLayout rootLayout,
      @NonNull TextView lookingPrompt, @NonNull TextView tryAgain) {
    this.rootView = rootView;
    this.emptyProgressBar = emptyProgressBar;
    this.rootLayout = rootLayout;
    this.lookingPrompt = lookingPrompt;
    this.tryAgain = tryAgain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationContentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationContentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. The addView below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.location_content_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationContentLocationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // id is updated before each lookup, so after a break it identifies the child that returned
    // null.
    missingId: {
      // emptyProgressBar comes from location_empty_progressbar, and the two TextViews come from
      // location_looking_prompt and location_try_again.
      id = R.id.location_empty_progressbar;
      ProgressBar emptyProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (emptyProgressBar == null) {
        break missingId;
      }

      // The cast happens between lookups without touching id, and it throws ClassCastException if
      // the root is not a RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.location_looking_prompt;
      TextView lookingPrompt = ViewBindings.findChildViewById(rootView, id);
      if (lookingPrompt == null) {
        break missingId;
      }

      id = R.id.location_try_again;
      TextView tryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tryAgain == null) {
        break missingId;
      }

      return new LocationContentLocationBinding((RelativeLayout) rootView, emptyProgressBar,
          rootLayout, lookingPrompt, tryAgain);
    }
    // For example, if location_try_again is absent, id still holds R.id.location_try_again, and
    // its package:type/name form ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
