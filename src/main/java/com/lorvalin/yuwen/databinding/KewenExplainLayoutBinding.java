/*
 * Binds the kewen_explain_layout tree, a FrameLayout root with a content TextView, a ListView and
 * a ViewFlipper beneath it, into final typed fields. inflate creates the tree from the layout and
 * passes its root to bind. bind looks up the three children by id in turn and either builds the
 * binding or throws naming the first id it could not find.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class KewenExplainLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ListView nodeListView;

  @NonNull
  public final ViewFlipper viewFlipper;

  private KewenExplainLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView contentText,
      @NonNull ListView nodeListView, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.nodeListView = nodeListView;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KewenExplainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KewenExplainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kewen_explain_layout, parent, false);
    // The root was inflated against parent but not attached, so it is added here; parent must be
    // non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Of the three ids, checked in the order below, the first absent one is named in the thrown
   * NullPointerException, e.g. "com.lorvalin.yuwen:id/viewflipper_id".
   */
  @NonNull
  public static KewenExplainLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Statements after this block are reachable only through a break, and at that point id is the
    // lookup that returned null.
    missingId: {
      id = R.id.kewen_explain_content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.kewen_explain_node_listview;
      ListView nodeListView = ViewBindings.findChildViewById(rootView, id);
      if (nodeListView == null) {
        break missingId;
      }

      id = R.id.viewflipper_id;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // The FrameLayout cast runs only once all three children exist; a root of another type
      // throws ClassCastException here.
      return new KewenExplainLayoutBinding((FrameLayout) rootView, contentText, nodeListView,
          viewFlipper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
