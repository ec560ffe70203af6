/*
 * Holds typed references to the views of the trade list item layout: a network-loaded icon, an
 * explanation text, a name text and the outer linear layout. Callers either inflate the layout
 * through an inflate overload, which always ends in bind, or hand an already inflated view
 * straight to bind. Each path yields one holder whose fields are final and set once in the private
 * constructor. bind throws a NullPointerException naming the first required view it cannot find.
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

import com.android.volley.toolbox.NetworkImageView;
import com.lorvalin.yuwen.R;

public final class ViewItemTradeListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView imageAppIcon;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView textAppExplanation;

  @NonNull
  public final TextView textAppName;

  private ViewItemTradeListviewBinding(@NonNull LinearLayout rootView,
      @NonNull NetworkImageView imageAppIcon, @NonNull LinearLayout itemLayout,
      @NonNull TextView textAppExplanation, @NonNull TextView textAppName) {
    this.rootView = rootView;
    this.imageAppIcon = imageAppIcon;
    this.itemLayout = itemLayout;
    this.textAppExplanation = textAppExplanation;
    this.textAppName = textAppName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemTradeListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemTradeListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed so the inflater can build layout params from it, but attaching is left to
    // the next step; when attachToParent is true, parent must not be null or addView fails.
    View root = inflater.inflate(R.layout.view_item_trade_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemTradeListviewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A lookup that finds nothing breaks out of this block to the throw below, so a binding is
    // only built when every child view is present.
    missingId: {
      id = R.id.image_app_icon;
      NetworkImageView imageAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageAppIcon == null) {
        break missingId;
      }

      // itemLayout is the root itself rather than a child lookup, so itemLayout and getRoot()
      // refer to the same view; a root that is not a LinearLayout fails here with
      // ClassCastException.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = R.id.text_app_explanation;
      TextView textAppExplanation = ViewBindings.findChildViewById(rootView, id);
      if (textAppExplanation == null) {
        break missingId;
      }

      id = R.id.text_app_name;
      TextView textAppName = ViewBindings.findChildViewById(rootView, id);
      if (textAppName == null) {
        break missingId;
      }

      return new ViewItemTradeListviewBinding((LinearLayout) rootView, imageAppIcon, itemLayout,
          textAppExplanation, textAppName);
    }
    // Example: if text_app_explanation is absent, id still holds R.id.text_app_explanation at the
    // break, its resource name goes into the message, and the text_app_name lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
