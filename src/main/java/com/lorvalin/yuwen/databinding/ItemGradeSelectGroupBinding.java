/*
 * Binds the item_grade_select_group layout, whose FrameLayout root holds a single text view.
 * inflate builds the tree and passes its root to bind, which returns a binding for
 * text_grade_group or throws, naming that ID, when it is absent.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ItemGradeSelectGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textGradeGroup;

  private ItemGradeSelectGroupBinding(@NonNull FrameLayout rootView,
      @NonNull TextView textGradeGroup) {
    this.rootView = rootView;
    this.textGradeGroup = textGradeGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGradeSelectGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGradeSelectGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens below so that bind receives the item
    // root. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_grade_select_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGradeSelectGroupBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // With only one lookup, the error path can only ever name text_grade_group.
      id = R.id.text_grade_group;
      TextView textGradeGroup = ViewBindings.findChildViewById(rootView, id);
      if (textGradeGroup == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here instead of the
      // missing-view error.
      return new ItemGradeSelectGroupBinding((FrameLayout) rootView, textGradeGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
