/*
 * Binds the popup window layout, whose single required child is a GridView. inflate builds the
 * tree from R.layout.all_book_popupwindow, and bind looks up popupwindow_gridview_id. It returns a
 * binding only when that view is present and otherwise throws a NullPointerException with the id's
 * name.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class AllBookPopupwindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView popupwindowGridview;

  private AllBookPopupwindowBinding(@NonNull LinearLayout rootView,
      @NonNull GridView popupwindowGridview) {
    this.rootView = rootView;
    // Never null here, because bind throws before calling the constructor when the GridView is
    // absent.
    this.popupwindowGridview = popupwindowGridview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllBookPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllBookPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.all_book_popupwindow, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllBookPopupwindowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.popupwindow_gridview_id;
      GridView popupwindowGridview = ViewBindings.findChildViewById(rootView, id);
      if (popupwindowGridview == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, which throws ClassCastException for any other root type.
      return new AllBookPopupwindowBinding((LinearLayout) rootView, popupwindowGridview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
