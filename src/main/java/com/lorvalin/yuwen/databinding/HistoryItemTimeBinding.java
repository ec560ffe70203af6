/*
 * Binds the history_item_time layout, whose root element is itself the TextView. timeText and the
 * root are therefore the same object, and bind needs no child lookup. inflate builds the view and
 * passes it to bind.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvalin.yuwen.R;

/**
 * A view binding class for the layout resource R.layout.history_item_time.
 */
public final class HistoryItemTimeBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  @NonNull
  public final TextView timeText;

  private HistoryItemTimeBinding(@NonNull TextView root, @NonNull TextView timeText) {
    this.root = root;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static HistoryItemTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryItemTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.history_item_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryItemTimeBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time. This check turns a null argument into a
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with a ClassCastException if the layout's root is not a TextView.
    TextView timeText = (TextView) rootView;
      return new HistoryItemTimeBinding((TextView) rootView, timeText);
  }
}
