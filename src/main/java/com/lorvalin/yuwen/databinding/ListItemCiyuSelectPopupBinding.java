/*
 * Wraps the list_item_ciyu_select_popup layout, a LinearLayout root with two required TextViews,
 * in typed fields. Both inflate overloads pass the new view to bind. bind looks up each child by
 * ID and builds an instance only when both are found. Otherwise it throws and names the missing
 * ID, so a caller never gets a binding with a null field.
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

public final class ListItemCiyuSelectPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemSelectText;

  @NonNull
  public final TextView itemSelectTypeText;

  private ListItemCiyuSelectPopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemSelectText, @NonNull TextView itemSelectTypeText) {
    this.rootView = rootView;
    this.itemSelectText = itemSelectText;
    this.itemSelectTypeText = itemSelectTypeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCiyuSelectPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCiyuSelectPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params for the root, and attaching is done
    // by hand below. A true attachToParent therefore needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.list_item_ciyu_select_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCiyuSelectPopupBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // Each lookup assigns id before it searches, so a break out of this block leaves id set to the
    // view that was not found.
    missingId: {
      id = R.id.item_select_text;
      TextView itemSelectText = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectText == null) {
        break missingId;
      }

      id = R.id.item_select_type_text;
      TextView itemSelectTypeText = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectTypeText == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The root is cast to LinearLayout, so binding a
      // view of another type throws ClassCastException here.
      return new ListItemCiyuSelectPopupBinding((LinearLayout) rootView, itemSelectText,
          itemSelectTypeText);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
