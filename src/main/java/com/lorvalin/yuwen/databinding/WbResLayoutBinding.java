/*
 * Binds the layout holding one required text view, wxSendText, under a relative layout root, so
 * getRoot() returns a RelativeLayout rather than a LinearLayout. inflate builds the view tree and
 * passes it to bind, which finds the text view and wraps both views. If the text view is missing,
 * bind throws a NullPointerException naming its id.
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

public final class WbResLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView wxSendText;

  private WbResLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView wxSendText) {
    this.rootView = rootView;
    this.wxSendText = wxSendText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WbResLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WbResLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root layout params; attaching
    // afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.wb_res_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WbResLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // The field wxSendText is found under the id wx_send_txt; a missing view breaks out with id
    // still set to it.
    missingId: {
      id = R.id.wx_send_txt;
      TextView wxSendText = ViewBindings.findChildViewById(rootView, id);
      if (wxSendText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout here, unlike the other bindings, or this cast throws
      // ClassCastException.
      return new WbResLayoutBinding((RelativeLayout) rootView, wxSendText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
