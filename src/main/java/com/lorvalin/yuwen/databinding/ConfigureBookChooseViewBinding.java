/*
 * Binds the R.layout.configure_book_choose_view tree, whose LinearLayout root holds a required
 * GridView and a required TextView. inflate inflates the layout and passes the root to bind. bind
 * looks up the grid first and then the TextView, and stops at the first one missing. That id's
 * resource name goes into the NullPointerException it throws.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ConfigureBookChooseViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to R.id.configure_book_grid.
   */
  @NonNull
  public final GridView bookGrid;

  /**
   * Bound to R.id.next_btn. It is a TextView, not a Button.
   */
  @NonNull
  public final TextView nextButton;

  private ConfigureBookChooseViewBinding(@NonNull LinearLayout rootView,
      @NonNull GridView bookGrid, @NonNull TextView nextButton) {
    this.rootView = rootView;
    this.bookGrid = bookGrid;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means no LayoutParams come from the root's layout_ attributes and nothing is
   * attached.
   */
  @NonNull
  public static ConfigureBookChooseViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigureBookChooseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.configure_book_choose_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout that contains both ids.
   */
  @NonNull
  public static ConfigureBookChooseViewBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // The grid is looked up first. If both views are absent, the error names
      // R.id.configure_book_grid, not R.id.next_btn.
      id = R.id.configure_book_grid;
      GridView bookGrid = ViewBindings.findChildViewById(rootView, id);
      if (bookGrid == null) {
        break missingId;
      }

      id = R.id.next_btn;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      return new ConfigureBookChooseViewBinding((LinearLayout) rootView, bookGrid, nextButton);
    }
    // For example, with the grid present and the TextView missing, id is R.id.next_btn and the
    // message ends in a name of the form package:id/next_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
