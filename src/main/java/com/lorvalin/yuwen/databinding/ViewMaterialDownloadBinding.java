/*
 * Binds the material download layout, exposing two frame layouts, btnSendQq and btnSendWx, under a
 * linear layout root. Both inflate overloads end in bind, which looks the two children up in a
 * fixed order and builds the holder only if both exist. A missing child stops bind with a
 * NullPointerException naming that child's id, so callers never receive a binding with a null
 * field.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ViewMaterialDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnSendQq;

  @NonNull
  public final FrameLayout btnSendWx;

  private ViewMaterialDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout btnSendQq, @NonNull FrameLayout btnSendWx) {
    this.rootView = rootView;
    this.btnSendQq = btnSendQq;
    this.btnSendWx = btnSendWx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMaterialDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMaterialDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation while attaching stays separate; with
    // attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.view_material_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMaterialDownloadBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Lookups run btn_send_qq first, then btn_send_wx; the first one missing decides which id the
    // exception names.
    missingId: {
      id = R.id.btn_send_qq;
      FrameLayout btnSendQq = ViewBindings.findChildViewById(rootView, id);
      if (btnSendQq == null) {
        break missingId;
      }

      id = R.id.btn_send_wx;
      FrameLayout btnSendWx = ViewBindings.findChildViewById(rootView, id);
      if (btnSendWx == null) {
        break missingId;
      }

      return new ViewMaterialDownloadBinding((LinearLayout) rootView, btnSendQq, btnSendWx);
    }
    // Example: if btn_send_qq is found but btn_send_wx is not, id holds R.id.btn_send_wx here, so
    // the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
