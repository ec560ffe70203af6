/*
 * Binds the detail_content layout: inflate builds the tree and passes its root to bind. bind
 * requires a web_content WebView under the root and reuses the root itself as contentLayout, so
 * getRoot() and contentLayout return the same LinearLayout object.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class DetailContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView webContent;

  @NonNull
  public final LinearLayout contentLayout;

  private DetailContentBinding(@NonNull LinearLayout rootView, @NonNull WebView webContent,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.webContent = webContent;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_content, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // web_content is the only id looked up. If it is absent, id still holds it and the exception
      // after the block names it.
      id = R.id.web_content;
      WebView webContent = ViewBindings.findChildViewById(rootView, id);
      if (webContent == null) {
        break missingId;
      }

      // The root layout doubles as the content layout
      LinearLayout contentLayout = (LinearLayout) rootView;

      // The root goes in both as the root and as contentLayout. A root that is not a LinearLayout
      // already failed with ClassCastException at the cast just above.
      return new DetailContentBinding(contentLayout, webContent, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
