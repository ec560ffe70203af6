/*
 * Gives typed access to the six ImageViews grad1 to grad6 in the choose_grade layout, whose root
 * must be a LinearLayout. The inflate methods produce the root and hand it to bind, which looks up
 * each view from grad1 to grad6 in order. bind either builds the immutable holder or throws,
 * naming the first ID it could not find.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

/**
 * The six image fields are set together in the constructor and never reassigned.
 */
public final class ChooseGradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView grad1;

  @NonNull
  public final ImageView grad2;

  @NonNull
  public final ImageView grad3;

  @NonNull
  public final ImageView grad4;

  @NonNull
  public final ImageView grad5;

  @NonNull
  public final ImageView grad6;

  private ChooseGradeBinding(@NonNull LinearLayout rootView, @NonNull ImageView grad1,
      @NonNull ImageView grad2, @NonNull ImageView grad3, @NonNull ImageView grad4,
      @NonNull ImageView grad5, @NonNull ImageView grad6) {
    this.rootView = rootView;
    this.grad1 = grad1;
    this.grad2 = grad2;
    this.grad3 = grad3;
    this.grad4 = grad4;
    this.grad5 = grad5;
    this.grad6 = grad6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseGradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the layout root, not the parent, reaches bind; attaching is
    // then done by hand.
    View root = inflater.inflate(R.layout.choose_grade, parent, false);
    // Requires a non-null parent when true; otherwise addView on null throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseGradeBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block, with id left on that failing ID for the error
    // below.
    missingId: {
      // Looked up from grad1 to grad6, so if grad2 and grad5 are both absent the message names
      // grad2.
      id = R.id.grad1;
      ImageView grad1 = ViewBindings.findChildViewById(rootView, id);
      if (grad1 == null) {
        break missingId;
      }

      id = R.id.grad2;
      ImageView grad2 = ViewBindings.findChildViewById(rootView, id);
      if (grad2 == null) {
        break missingId;
      }

      id = R.id.grad3;
      ImageView grad3 = ViewBindings.findChildViewById(rootView, id);
      if (grad3 == null) {
        break missingId;
      }

      id = R.id.grad4;
      ImageView grad4 = ViewBindings.findChildViewById(rootView, id);
      if (grad4 == null) {
        break missingId;
      }

      id = R.id.grad5;
      ImageView grad5 = ViewBindings.findChildViewById(rootView, id);
      if (grad5 == null) {
        break missingId;
      }

      id = R.id.grad6;
      ImageView grad6 = ViewBindings.findChildViewById(rootView, id);
      if (grad6 == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so binding a view of another class throws
      // ClassCastException here.
      return new ChooseGradeBinding((LinearLayout) rootView, grad1, grad2, grad3, grad4, grad5,
          grad6);
    }
    // Resolves the failing numeric ID to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
