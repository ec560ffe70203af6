/*
 * Binds the item_student_word layout: a FrameLayout root containing an ImageView selection marker
 * and a word TextView. Both inflate overloads end in bind, which needs both children to be present
 * and otherwise throws an exception naming the first one missing. The held views are final, so one
 * binding stays tied to one inflated view tree.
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

public final class ItemStudentWordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView textSelectView;

  @NonNull
  public final TextView textWord;

  private ItemStudentWordBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView textSelectView, @NonNull TextView textWord) {
    this.rootView = rootView;
    this.textSelectView = textSelectView;
    this.textWord = textWord;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudentWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudentWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the FrameLayout root that bind expects; the later
    // addView is optional and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_student_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudentWordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // text_select_view is looked up before text_word, and a null result from either exits the
    // block with id set to that view's id.
    missingId: {
      id = R.id.text_select_view;
      ImageView textSelectView = ViewBindings.findChildViewById(rootView, id);
      if (textSelectView == null) {
        break missingId;
      }

      id = R.id.text_word;
      TextView textWord = ViewBindings.findChildViewById(rootView, id);
      if (textWord == null) {
        break missingId;
      }

      return new ItemStudentWordBinding((FrameLayout) rootView, textSelectView, textWord);
    }
    // If text_select_view is found but text_word is not, id is R.id.text_word here and the
    // exception message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
