/*
 * Binds the item_sys_dictation_cizu layout: a LinearLayout root with a TextView and the
 * FrameLayout that contains it. inflate creates the views and passes the root to bind, which finds
 * both children by id and returns the holder or throws an exception naming the first absent id.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ItemSysDictationCizuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textCiyu;

  /**
   * This FrameLayout is a child found by id, distinct from the LinearLayout returned by getRoot.
   */
  @NonNull
  public final FrameLayout textCiyuLayout;

  private ItemSysDictationCizuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textCiyu, @NonNull FrameLayout textCiyuLayout) {
    this.rootView = rootView;
    this.textCiyu = textCiyu;
    this.textCiyuLayout = textCiyuLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSysDictationCizuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSysDictationCizuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns this layout's root rather than the parent because attachToRoot is
    // false; the optional addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sys_dictation_cizu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSysDictationCizuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // text_ciyu is checked before text_ciyu_layout, so when both are missing the message names
    // text_ciyu.
    missingId: {
      id = R.id.text_ciyu;
      TextView textCiyu = ViewBindings.findChildViewById(rootView, id);
      if (textCiyu == null) {
        break missingId;
      }

      id = R.id.text_ciyu_layout;
      FrameLayout textCiyuLayout = ViewBindings.findChildViewById(rootView, id);
      if (textCiyuLayout == null) {
        break missingId;
      }

      return new ItemSysDictationCizuBinding((LinearLayout) rootView, textCiyu, textCiyuLayout);
    }
    // The resource name for the id that failed is appended to the message, giving the entry that
    // has to exist in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
