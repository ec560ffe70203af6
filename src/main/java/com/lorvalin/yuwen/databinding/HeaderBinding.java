/*
 * Binds the header layout, whose root is a RelativeLayout, to its four buttons and its title text.
 * inflate builds the tree and passes the root to bind. bind finds the five ids in order and passes
 * them to the private constructor, and if an id is missing it throws with that id's name instead.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class HeaderBinding implements ViewBinding {
  /**
   * Typed RelativeLayout, unlike the other bindings here, so getRoot and the cast in bind both use
   * that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button cancelCollectionButton;

  @NonNull
  public final Button collectionButton;

  @NonNull
  public final Button moreButton;

  @NonNull
  public final TextView titleTextView;

  /**
   * Called only from bind, with all five views non-null.
   */
  private HeaderBinding(@NonNull RelativeLayout rootView, @NonNull Button backButton,
      @NonNull Button cancelCollectionButton, @NonNull Button collectionButton,
      @NonNull Button moreButton, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cancelCollectionButton = cancelCollectionButton;
    this.collectionButton = collectionButton;
    this.moreButton = moreButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the header's own root comes back; a given parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.header, parent, false);
    // Attaching requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A null lookup leaves this block with id set; for example, if only header_more_button_id is
    // missing, the three buttons before it are found and the message names it.
    missingId: {
      id = R.id.header_back_button_id;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.header_cancel_collection_button_id;
      Button cancelCollectionButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelCollectionButton == null) {
        break missingId;
      }

      id = R.id.header_collection_button_id;
      Button collectionButton = ViewBindings.findChildViewById(rootView, id);
      if (collectionButton == null) {
        break missingId;
      }

      id = R.id.header_more_button_id;
      Button moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.header_title_textview_id;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the header layout's root is not a RelativeLayout.
      return new HeaderBinding((RelativeLayout) rootView, backButton, cancelCollectionButton,
          collectionButton, moreButton, titleTextView);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
