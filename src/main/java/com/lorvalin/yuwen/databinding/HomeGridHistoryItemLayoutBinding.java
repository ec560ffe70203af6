/*
 * Binds the home_grid_history_item_layout layout, a LinearLayout root holding one TextView.
 * inflate builds the tree, attaches it only on request, and passes it to bind. bind then finds
 * that single child before constructing the binding.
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

/**
 * A view binding class for the layout resource R.layout.home_grid_history_item_layout.
 */
public final class HomeGridHistoryItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView searchHistoryPrimary;

  private HomeGridHistoryItemLayoutBinding(@NonNull LinearLayout root,
      @NonNull TextView searchHistoryPrimary) {
    this.root = root;
    this.searchHistoryPrimary = searchHistoryPrimary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeGridHistoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeGridHistoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params at inflation time. Attaching happens through addView,
    // which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.home_grid_history_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeGridHistoryItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // With a single lookup, id always equals R.id.search_history_primary whenever the error path
    // runs. A view under that id that is not a TextView fails with a ClassCastException at the
    // assignment.
    missingId: {
      id = R.id.search_history_primary;
      TextView searchHistoryPrimary = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryPrimary == null) {
        break missingId;
      }

      // The LinearLayout cast fails if the layout's root element is some other type.
      return new HomeGridHistoryItemLayoutBinding((LinearLayout) rootView, searchHistoryPrimary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
