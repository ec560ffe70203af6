/*
 * Binds the upload_menu layout, a LinearLayout root with a close button, a RelativeLayout top bar
 * and a ViewFlipper. inflate builds the tree and passes it to bind, which checks for each child in
 * turn. bind wraps the root and children in a holder whose fields never change, so callers reach
 * the flipper and the close button without repeated lookups.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class UploadMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final RelativeLayout topMenu;

  @NonNull
  public final ViewFlipper viewFlipper;

  private UploadMenuBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton,
      @NonNull RelativeLayout topMenu, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.topMenu = topMenu;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, with parent only supplying layout params. The addView below
    // attaches it on request, and a true flag with a null parent throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.upload_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadMenuBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.upload_close_btn;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.upload_top_menu;
      RelativeLayout topMenu = ViewBindings.findChildViewById(rootView, id);
      if (topMenu == null) {
        break missingId;
      }

      id = R.id.upload_viewflipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException at the cast.
      return new UploadMenuBinding((LinearLayout) rootView, closeButton, topMenu, viewFlipper);
    }
    // If, say, the flipper is missing, id is upload_viewflipper here and the message ends with a
    // name of the form package:id/upload_viewflipper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
