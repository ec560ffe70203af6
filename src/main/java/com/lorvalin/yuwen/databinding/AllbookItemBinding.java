/*
 * Binds the book list item layout, a LinearLayout with one GridView, to a typed field. inflate
 * builds the tree from R.layout.allbook_item, and bind resolves book_grid. It returns the binding
 * when the view is found and throws a NullPointerException with the id's name when it is not.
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

public final class AllbookItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView bookGrid;

  /**
   * Private, so bind is the only caller and bookGrid is non-null in every instance.
   */
  private AllbookItemBinding(@NonNull LinearLayout rootView, @NonNull GridView bookGrid) {
    this.rootView = rootView;
    this.bookGrid = bookGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllbookItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllbookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.allbook_item, parent, false);
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllbookItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.book_grid;
      GridView bookGrid = ViewBindings.findChildViewById(rootView, id);
      if (bookGrid == null) {
        break missingId;
      }

      return new AllbookItemBinding((LinearLayout) rootView, bookGrid);
    }
    // Reached only through the break, with id still set to R.id.book_grid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
