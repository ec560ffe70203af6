/*
 * Gives typed access to the views of the news_main layout, a RelativeLayout container and a back
 * Button, so callers skip repeated ID lookups. Both inflate overloads load the layout and pass its
 * root to bind. bind looks up each child by ID in turn and builds the holder only if every lookup
 * succeeds; otherwise it throws, naming the first missing ID.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class NewsMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout foundNewsFragmentContainer;

  @NonNull
  public final Button headerBackButton;

  private NewsMainBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout foundNewsFragmentContainer, @NonNull Button headerBackButton) {
    this.rootView = rootView;
    this.foundNewsFragmentContainer = foundNewsFragmentContainer;
    this.headerBackButton = headerBackButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so a parent here only supplies layout params. The addView
    // below does the attaching, and it throws a NullPointerException if attachToParent is true but
    // parent is null.
    View root = inflater.inflate(R.layout.news_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsMainBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the throw, with id still holding the ID being
    // searched for.
    missingId: {
      id = R.id.found_news_fragment_container;
      RelativeLayout foundNewsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (foundNewsFragmentContainer == null) {
        break missingId;
      }

      id = R.id.header_back_button_id;
      Button headerBackButton = ViewBindings.findChildViewById(rootView, id);
      if (headerBackButton == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, and it throws ClassCastException if the
      // root is not a LinearLayout.
      return new NewsMainBinding((LinearLayout) rootView, foundNewsFragmentContainer,
          headerBackButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
