/*
 * Binds the news_info_time_item layout, a LinearLayout root with a single required TextView,
 * either by inflating it through the inflate overloads or by binding a tree that already exists.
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

public final class NewsInfoTimeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView timeText;

  private NewsInfoTimeItemBinding(@NonNull LinearLayout rootView, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsInfoTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsInfoTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without being attached so that bind receives the item root;
    // attachToParent true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.news_info_time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsInfoTimeItemBinding bind(@NonNull View rootView) {
    // With only one required view, no labeled block is needed. A missing news_info_time_item_tv
    // throws at once with its resource name, and a present one leads straight to the LinearLayout
    // cast below.
    int id = R.id.news_info_time_item_tv;
    TextView timeText = ViewBindings.findChildViewById(rootView, id);
    if (timeText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new NewsInfoTimeItemBinding((LinearLayout) rootView, timeText);
  }
}
