/*
 * Gives typed access to the online_dialog layout, whose RelativeLayout root holds a download
 * Button and a TextView. inflate loads the layout and hands the root to bind. bind finds both
 * children by ID, download first, and builds the holder. If either is missing, it throws naming
 * the absent ID instead of returning a holder with a null field.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class OnlineDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button onlineDialogDownload;

  @NonNull
  public final TextView onlineDialogOnline;

  private OnlineDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button onlineDialogDownload, @NonNull TextView onlineDialogOnline) {
    this.rootView = rootView;
    this.onlineDialogDownload = onlineDialogDownload;
    this.onlineDialogOnline = onlineDialogOnline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnlineDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnlineDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means a non-null parent gives only layout params; the addView below
    // attaches, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.online_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnlineDialogBinding bind(@NonNull View rootView) {
    int id;
    // Breaking from this labeled block skips the constructor and lands on the throw with id set to
    // the failed lookup.
    missingId: {
      id = R.id.online_dialog_download;
      Button onlineDialogDownload = ViewBindings.findChildViewById(rootView, id);
      if (onlineDialogDownload == null) {
        break missingId;
      }

      // Reached only if the download button was found; if this lookup fails, id is
      // online_dialog_online and the message names it.
      id = R.id.online_dialog_online;
      TextView onlineDialogOnline = ViewBindings.findChildViewById(rootView, id);
      if (onlineDialogOnline == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new OnlineDialogBinding((RelativeLayout) rootView, onlineDialogDownload,
          onlineDialogOnline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
