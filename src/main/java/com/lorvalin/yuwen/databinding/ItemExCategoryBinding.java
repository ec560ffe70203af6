/*
 * Binds a single-line category row from the item_ex_category layout, exposing its one text view
 * under a RelativeLayout root. Both inflate overloads pass through bind, which throws if that text
 * view cannot be found under the root.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ItemExCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView exCategoryName;

  /**
   * Stores the root and the one text view, both already checked by bind.
   */
  private ItemExCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView exCategoryName) {
    this.rootView = rootView;
    this.exCategoryName = exCategoryName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches only on request, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_ex_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExCategoryBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id still held in id.
    int id;
    // Only one lookup happens, so the reported id can only be ex_category_name.
    missingId: {
      id = R.id.ex_category_name;
      TextView exCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (exCategoryName == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and throws ClassCastException otherwise.
      return new ItemExCategoryBinding((RelativeLayout) rootView, exCategoryName);
    }
    // Builds the name for the error message from the id still held after the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
