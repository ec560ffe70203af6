/*
 * Binds the item_grade_select_child layout, a FrameLayout root holding a text view and an image
 * view. inflate builds the tree and passes it to bind, which looks up text_grade_child and then
 * text_grade_child_tag and exposes the second as tagImage. If either is absent, bind throws,
 * naming whichever is missing first. The container field is not looked up by ID: it is the root
 * itself, so container and getRoot() return the same object.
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

import com.lorvalin.yuwen.R;

public final class ItemGradeSelectChildBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textGradeChild;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView tagImage;

  private ItemGradeSelectChildBinding(@NonNull FrameLayout rootView,
      @NonNull TextView textGradeChild, @NonNull FrameLayout container,
      @NonNull ImageView tagImage) {
    this.rootView = rootView;
    this.textGradeChild = textGradeChild;
    this.container = container;
    this.tagImage = tagImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGradeSelectChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which leaves the root detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGradeSelectChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attach stays false so the item root, not
    // parent, comes back for bind. A null parent with attachToParent set fails at addView.
    View root = inflater.inflate(R.layout.item_grade_select_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGradeSelectChildBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.text_grade_child;
      TextView textGradeChild = ViewBindings.findChildViewById(rootView, id);
      if (textGradeChild == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, so it uses no ID and can never be the one
      // reported missing. The cast runs before the tag lookup, so a non-FrameLayout root throws
      // ClassCastException here first.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.text_grade_child_tag;
      ImageView tagImage = ViewBindings.findChildViewById(rootView, id);
      if (tagImage == null) {
        break missingId;
      }

      return new ItemGradeSelectChildBinding((FrameLayout) rootView, textGradeChild, container,
          tagImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
