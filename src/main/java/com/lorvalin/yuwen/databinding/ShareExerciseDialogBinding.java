/*
 * Wraps the share_exercise_dialog layout: a LinearLayout root and two TextViews with ids
 * relative_qq and relative_weixin. Both inflate overloads inflate the layout and pass its root to
 * bind, which finds each child and builds the binding. bind can also take a view inflated
 * elsewhere. Callers get either a binding with every field set or a NullPointerException naming
 * the missing id.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ShareExerciseDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView relativeQq;

  @NonNull
  public final TextView relativeWeixin;

  private ShareExerciseDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView relativeQq,
      @NonNull TextView relativeWeixin) {
    this.rootView = rootView;
    this.relativeQq = relativeQq;
    this.relativeWeixin = relativeWeixin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareExerciseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareExerciseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to give the root its layout params, and attaching is done by
    // addView below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.share_exercise_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareExerciseDialogBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // Ids are checked in field order, and id holds the last one tried. If relative_qq is found but
    // relative_weixin is not, the message names relative_weixin.
    missingId: {
      id = R.id.relative_qq;
      TextView relativeQq = ViewBindings.findChildViewById(rootView, id);
      if (relativeQq == null) {
        break missingId;
      }

      id = R.id.relative_weixin;
      TextView relativeWeixin = ViewBindings.findChildViewById(rootView, id);
      if (relativeWeixin == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ShareExerciseDialogBinding((LinearLayout) rootView, relativeQq, relativeWeixin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
