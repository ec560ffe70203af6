/*
 * Binds the R.layout.cizu_listview_item tree, a RelativeLayout root holding one required TextView.
 * inflate inflates the layout and passes the root to bind, which finds the TextView and wraps both
 * in a binding. A missing TextView makes bind throw with the id's name.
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

public final class CizuListviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound to R.id.cizu_listview_item_cizu.
   */
  @NonNull
  public final TextView cizuText;

  private CizuListviewItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView cizuText) {
    this.rootView = rootView;
    this.cizuText = cizuText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the root's layout_ attributes are not turned into LayoutParams and
   * nothing is attached.
   */
  @NonNull
  public static CizuListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CizuListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. Attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.cizu_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout containing R.id.cizu_listview_item_cizu. A root of another
   * type fails the cast with ClassCastException.
   */
  @NonNull
  public static CizuListviewItemBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cizu_listview_item_cizu;
      TextView cizuText = ViewBindings.findChildViewById(rootView, id);
      if (cizuText == null) {
        break missingId;
      }

      return new CizuListviewItemBinding((RelativeLayout) rootView, cizuText);
    }
    // With a single lookup, this point is reached only when R.id.cizu_listview_item_cizu is
    // missing, and that id is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
