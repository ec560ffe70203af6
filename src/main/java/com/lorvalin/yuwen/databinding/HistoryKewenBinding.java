/*
 * Binds the history_kewen layout: a RelativeLayout root holding a ListView, a LinearLayout
 * registered under the list's empty-view id, and a back Button. inflate builds the tree, attaches
 * it to parent only on request, and then calls bind. bind resolves the three children in a fixed
 * order and builds the binding only when all of them exist. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

/**
 * A view binding class for the layout resource R.layout.history_kewen.
 */
public final class HistoryKewenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ListView contentList;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final Button backButton;

  private HistoryKewenBinding(@NonNull RelativeLayout root, @NonNull ListView contentList,
      @NonNull LinearLayout emptyView, @NonNull Button backButton) {
    this.root = root;
    this.contentList = contentList;
    this.emptyView = emptyView;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static HistoryKewenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryKewenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, but attachment waits for the explicit addView. A null parent
    // with attachToParent true throws there.
    View root = inflater.inflate(R.layout.history_kewen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryKewenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookups run in the order list, empty view, back button. When several views are missing,
    // only the first of them in this order appears in the exception.
    missingId: {
      id = R.id.history_kewen_list_content;
      ListView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.history_kewen_listview_emptyview;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.history_kewen_title_back_button;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The RelativeLayout cast fails with a ClassCastException if the layout's root element is
      // some other type.
      return new HistoryKewenBinding((RelativeLayout) rootView, contentList, emptyView,
          backButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
