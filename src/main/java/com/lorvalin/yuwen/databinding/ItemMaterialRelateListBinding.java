/*
 * Holds typed references to the root LinearLayout and the two TextViews of the
 * item_material_relate_list layout. Both inflate overloads end in bind, which looks up each child
 * by id and builds the instance only when every one is found, otherwise it throws an exception
 * naming the missing id. The fields are final and set once in the private constructor, so a
 * binding can only come from inflate or bind.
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

public final class ItemMaterialRelateListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView upperText;

  private ItemMaterialRelateListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleText, @NonNull TextView upperText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.upperText = upperText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaterialRelateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMaterialRelateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can apply its layout parameters; attachToRoot is
    // kept false so the returned view is the layout's own root, which bind needs, and the add is
    // done separately below. A null parent is only valid while attachToParent is false, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.item_material_relate_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaterialRelateListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order, title_text then upper_text, and the first null exits this
    // block with id still set to that view's id.
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.upper_text;
      TextView upperText = ViewBindings.findChildViewById(rootView, id);
      if (upperText == null) {
        break missingId;
      }

      return new ItemMaterialRelateListBinding((LinearLayout) rootView, titleText, upperText);
    }
    // If title_text is found but upper_text is not, id equals R.id.upper_text here, so the message
    // names upper_text in the resource's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
