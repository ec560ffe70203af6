/*
 * Binds the item_poem_list_kewen layout: a LinearLayout root with a plain View, an ImageView line,
 * and two TextViews for author and name. inflate always delegates to bind, which resolves the four
 * children by id in order and constructs the holder only when all are found. A missing child ends
 * binding with an exception whose message carries the resource name of that child.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ItemPoemListKewenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View, so only View methods such as visibility or layout changes are available
   * through this field without a cast.
   */
  @NonNull
  public final View itemLastBottom;

  @NonNull
  public final ImageView itemLastBottomLine;

  @NonNull
  public final TextView itemUnitKewenAuthorText;

  @NonNull
  public final TextView itemUnitKewenNameText;

  private ItemPoemListKewenBinding(@NonNull LinearLayout rootView, @NonNull View itemLastBottom,
      @NonNull ImageView itemLastBottomLine, @NonNull TextView itemUnitKewenAuthorText,
      @NonNull TextView itemUnitKewenNameText) {
    this.rootView = rootView;
    this.itemLastBottom = itemLastBottom;
    this.itemLastBottomLine = itemLastBottomLine;
    this.itemUnitKewenAuthorText = itemUnitKewenAuthorText;
    this.itemUnitKewenNameText = itemUnitKewenNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPoemListKewenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPoemListKewenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the inflated root is returned unattached so bind
    // receives the LinearLayout itself, and the optional addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_poem_list_kewen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPoemListKewenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // item_last_bottom is looked up as a generic View and the rest as their declared widget types;
    // the first null lookup breaks out with id still holding that lookup's id.
    missingId: {
      id = R.id.item_last_bottom;
      View itemLastBottom = ViewBindings.findChildViewById(rootView, id);
      if (itemLastBottom == null) {
        break missingId;
      }

      id = R.id.item_last_bottom_line;
      ImageView itemLastBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (itemLastBottomLine == null) {
        break missingId;
      }

      id = R.id.item_unit_kewen_author_text;
      TextView itemUnitKewenAuthorText = ViewBindings.findChildViewById(rootView, id);
      if (itemUnitKewenAuthorText == null) {
        break missingId;
      }

      id = R.id.item_unit_kewen_name_text;
      TextView itemUnitKewenNameText = ViewBindings.findChildViewById(rootView, id);
      if (itemUnitKewenNameText == null) {
        break missingId;
      }

      // The cast to LinearLayout relies on the layout's root type; any other root throws a
      // ClassCastException at this line.
      return new ItemPoemListKewenBinding((LinearLayout) rootView, itemLastBottom,
          itemLastBottomLine, itemUnitKewenAuthorText, itemUnitKewenNameText);
    }
    // For instance, if both bottom views are found but item_unit_kewen_author_text is not, id is
    // that text's id and the name check never reaches the fourth lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
