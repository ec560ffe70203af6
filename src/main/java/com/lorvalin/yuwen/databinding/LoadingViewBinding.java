/*
 * Wraps the loading_view layout: a RelativeLayout root holding a ProgressBar, an inner
 * RelativeLayout and a TextView. inflate builds the view and delegates to bind. bind checks three
 * child IDs in order and throws with the resource name of the first one absent. rootLayout is the
 * root itself, cast, so it always equals getRoot().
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

public final class LoadingViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressImage;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout requestingLine;

  @NonNull
  public final TextView requestingText;

  private LoadingViewBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progressImage,
      @NonNull RelativeLayout rootLayout, @NonNull RelativeLayout requestingLine,
      @NonNull TextView requestingText) {
    this.rootView = rootView;
    this.progressImage = progressImage;
    this.rootLayout = rootLayout;
    this.requestingLine = requestingLine;
    this.requestingText = requestingText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root the parent's layout params. A
    // true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // Each lookup stores its ID in id first, so breaking out leaves id on the missing view.
    missingId: {
      // progressImage is read from the ID named image, not from an ID matching the field name.
      id = R.id.image;
      ProgressBar progressImage = ViewBindings.findChildViewById(rootView, id);
      if (progressImage == null) {
        break missingId;
      }

      // The root is cast here instead of being looked up, and a root that is not a RelativeLayout
      // throws ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.requesting_line;
      RelativeLayout requestingLine = ViewBindings.findChildViewById(rootView, id);
      if (requestingLine == null) {
        break missingId;
      }

      id = R.id.requesting_text;
      TextView requestingText = ViewBindings.findChildViewById(rootView, id);
      if (requestingText == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed.
      return new LoadingViewBinding((RelativeLayout) rootView, progressImage, rootLayout,
          requestingLine, requestingText);
    }
    // For example, a missing requesting_text leaves id at R.id.requesting_text, and its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
