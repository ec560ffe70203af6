/*
 * Binds one item of the popup window layout, a LinearLayout holding a single TextView, to a typed
 * field. inflate builds the tree from R.layout.all_book_popupwindow_item, and bind resolves
 * all_book_poppupwindow_button_id. The binding is built when that view is found; otherwise bind
 * throws a NullPointerException naming the id.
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

public final class AllBookPopupwindowItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView and bound from R.id.all_book_poppupwindow_button_id, with the id spelled as
   * it is there.
   */
  @NonNull
  public final TextView allBookPopupwindowButton;

  private AllBookPopupwindowItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allBookPopupwindowButton) {
    this.rootView = rootView;
    this.allBookPopupwindowButton = allBookPopupwindowButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllBookPopupwindowItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the item root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllBookPopupwindowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.all_book_popupwindow_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllBookPopupwindowItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // This is the only child lookup; when it fails, id still holds this value and the error
      // names it.
      id = R.id.all_book_poppupwindow_button_id;
      TextView allBookPopupwindowButton = ViewBindings.findChildViewById(rootView, id);
      if (allBookPopupwindowButton == null) {
        break missingId;
      }

      return new AllBookPopupwindowItemBinding((LinearLayout) rootView, allBookPopupwindowButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
