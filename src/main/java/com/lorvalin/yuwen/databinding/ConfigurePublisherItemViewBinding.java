/*
 * Binds the configure_publisher_item_view layout and gives typed access to its single TextView.
 * Both inflate overloads feed bind, which throws a NullPointerException naming publisher_item_tv
 * when that view is absent.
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

public final class ConfigurePublisherItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView publisherItemText;

  private ConfigurePublisherItemViewBinding(@NonNull LinearLayout root,
      @NonNull TextView publisherItemText) {
    this.root = root;
    this.publisherItemText = publisherItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ConfigurePublisherItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays detached, and the caller adds it wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigurePublisherItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the next step calls addView on parent, so that combination
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.configure_publisher_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigurePublisherItemViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.publisher_item_tv;
      // Only children of rootView are searched, so this id placed on the root element itself would
      // not be found.
      TextView publisherItemText = ViewBindings.findChildViewById(rootView, id);
      if (publisherItemText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ConfigurePublisherItemViewBinding((LinearLayout) rootView, publisherItemText);
    }
    // Here id can only be publisher_item_tv, because that is the only lookup able to break out of
    // the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
