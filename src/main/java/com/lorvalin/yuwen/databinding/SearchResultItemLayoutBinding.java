/*
 * Wraps the views of the search_result_item_layout resource, so callers reach its four text views
 * and one RelativeLayout through final fields instead of looking them up again. Both inflate
 * overloads build the view tree and hand it to bind. bind finds every required child, throws if
 * one is absent, and only then calls the private constructor, so getRoot always returns the
 * LinearLayout the checked tree hangs from.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class SearchResultItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView searchResultCategory;

  @NonNull
  public final TextView searchResultPrimary;

  @NonNull
  public final TextView searchResultSecondary;

  @NonNull
  public final TextView searchResultText;

  @NonNull
  public final RelativeLayout searchResultType;

  /**
   * Private so that every instance comes from bind, which has already checked that none of the
   * arguments is null.
   */
  private SearchResultItemLayoutBinding(@NonNull LinearLayout root,
      @NonNull TextView searchResultCategory, @NonNull TextView searchResultPrimary,
      @NonNull TextView searchResultSecondary, @NonNull TextView searchResultText,
      @NonNull RelativeLayout searchResultType) {
    this.root = root;
    this.searchResultCategory = searchResultCategory;
    this.searchResultPrimary = searchResultPrimary;
    this.searchResultSecondary = searchResultSecondary;
    this.searchResultText = searchResultText;
    this.searchResultType = searchResultType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchResultItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a non-null parent only supplies layout params
    // here; attaching happens separately below, which means attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.search_result_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and the block is
    // left, id still holds the first missing view for the message below; views are checked in
    // field order, and none after the missing one is searched.
    missingId: {
      id = R.id.search_result_category;
      TextView searchResultCategory = ViewBindings.findChildViewById(rootView, id);
      if (searchResultCategory == null) {
        break missingId;
      }

      id = R.id.search_result_primary;
      TextView searchResultPrimary = ViewBindings.findChildViewById(rootView, id);
      if (searchResultPrimary == null) {
        break missingId;
      }

      id = R.id.search_result_secondary;
      TextView searchResultSecondary = ViewBindings.findChildViewById(rootView, id);
      if (searchResultSecondary == null) {
        break missingId;
      }

      id = R.id.search_result_text;
      TextView searchResultText = ViewBindings.findChildViewById(rootView, id);
      if (searchResultText == null) {
        break missingId;
      }

      id = R.id.search_result_type;
      RelativeLayout searchResultType = ViewBindings.findChildViewById(rootView, id);
      if (searchResultType == null) {
        break missingId;
      }

      // The cast needs rootView to be the layout's LinearLayout root; any other view type throws
      // ClassCastException.
      return new SearchResultItemLayoutBinding((LinearLayout) rootView, searchResultCategory,
          searchResultPrimary, searchResultSecondary, searchResultText, searchResultType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
