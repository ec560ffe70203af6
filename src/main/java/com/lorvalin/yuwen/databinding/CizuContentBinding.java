/*
 * Binds the single linear_content view of a merge layout. Such a layout has no root of its own, so
 * it is inflated directly into a parent supplied by the caller, and that parent then serves as the
 * binding's root.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class CizuContentBinding implements ViewBinding {
  /**
   * This field holds whatever view was passed to bind, which after inflate is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout linearContent;

  private CizuContentBinding(@NonNull View rootView, @NonNull LinearLayout linearContent) {
    this.rootView = rootView;
    this.linearContent = linearContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // The layout is a merge layout, so it is inflated straight into the parent.
  @NonNull
  public static CizuContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced when the code runs, so a null parent is rejected here with
    // the message "parent" before inflation begins.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.cizu_content, parent);
    // bind is given the parent, so its lookup searches everything under the parent, not only the
    // views just inflated.
    return bind(parent);
  }

  @NonNull
  public static CizuContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.linear_content;
      LinearLayout linearContent = ViewBindings.findChildViewById(rootView, id);
      if (linearContent == null) {
        break missingId;
      }

      return new CizuContentBinding(rootView, linearContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
