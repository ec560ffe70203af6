/*
 * Binds a dialog layout whose LinearLayout root holds two text views. The inflate overloads
 * inflate the layout and pass the root to bind, which finds both views by id and throws a
 * NullPointerException naming the first one missing. Only bind calls the private constructor, so
 * both fields are non-null.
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

public final class MaterialShareDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to R.id.relative_qq, so the id and the field name differ; search by id when editing the
   * layout.
   */
  @NonNull
  public final TextView qqText;

  @NonNull
  public final TextView weixinText;

  private MaterialShareDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView qqText,
      @NonNull TextView weixinText) {
    this.rootView = rootView;
    this.qqText = qqText;
    this.weixinText = weixinText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaterialShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns this layout's own root rather than parent; attaching happens by hand
    // below only when attachToParent is true.
    View root = inflater.inflate(R.layout.material_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialShareDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the exception below when its view is missing.
    int id;
    // If relative_qq is found but relative_weixin is not, id holds R.id.relative_weixin at the
    // break, so the exception names that id.
    missingId: {
      id = R.id.relative_qq;
      TextView qqText = ViewBindings.findChildViewById(rootView, id);
      if (qqText == null) {
        break missingId;
      }

      id = R.id.relative_weixin;
      TextView weixinText = ViewBindings.findChildViewById(rootView, id);
      if (weixinText == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new MaterialShareDialogBinding((LinearLayout) rootView, qqText, weixinText);
    }
    // Reached only through a break; id still holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
