/*
 * Binds a row of the item_buy_privilege_history layout, exposing its three text views next to the
 * LinearLayout root. Both inflate overloads inflate the layout and pass its root to bind. bind
 * looks up each view under that root and throws when any one is absent, so every field of a built
 * instance is non-null.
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

public final class ItemBuyPrivilegeHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView feeText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timeText;

  /**
   * Reached only from bind, after all three views were found.
   */
  private ItemBuyPrivilegeHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView feeText,
      @NonNull TextView nameText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.feeText = feeText;
    this.nameText = nameText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBuyPrivilegeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBuyPrivilegeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_buy_privilege_history, parent, false);
    // The view is added only when asked, after a detached inflate. A null parent is therefore
    // accepted unless attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBuyPrivilegeHistoryBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id still held in id.
    int id;
    // Lookups run fee, then name, then time. When more than one view is missing, only the earliest
    // in that order is named.
    missingId: {
      id = R.id.fee_text;
      TextView feeText = ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The root is only cast, never searched for an id. It must be a LinearLayout, or a
      // ClassCastException follows.
      return new ItemBuyPrivilegeHistoryBinding((LinearLayout) rootView, feeText, nameText,
          timeText);
    }
    // The message carries the package:type/entry form of the id, for example ending in
    // id/time_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
