/*
 * Binds the item_poem_list_unit layout as a RelativeLayout root with an ImageView line and a unit
 * name TextView. inflate produces the view tree and hands its root to bind, which finds both
 * children by id and returns the holder, or throws an exception naming the first child it could
 * not find.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ItemPoemListUnitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemLastBottomLine;

  @NonNull
  public final TextView itemUnitNameText;

  private ItemPoemListUnitBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemLastBottomLine, @NonNull TextView itemUnitNameText) {
    this.rootView = rootView;
    this.itemLastBottomLine = itemLastBottomLine;
    this.itemUnitNameText = itemUnitNameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPoemListUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPoemListUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this call returns the layout root, not the parent; the root is
    // added to parent afterwards only when attachToParent is true, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_poem_list_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPoemListUnitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The line image is checked first and the unit name text second, so when both are missing only
    // item_last_bottom_line is reported.
    missingId: {
      id = R.id.item_last_bottom_line;
      ImageView itemLastBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (itemLastBottomLine == null) {
        break missingId;
      }

      id = R.id.item_unit_name_text;
      TextView itemUnitNameText = ViewBindings.findChildViewById(rootView, id);
      if (itemUnitNameText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a root of another type raises a ClassCastException
      // here once both lookups succeed.
      return new ItemPoemListUnitBinding((RelativeLayout) rootView, itemLastBottomLine,
          itemUnitNameText);
    }
    // id holds whichever lookup returned null, and its resource name forms the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
