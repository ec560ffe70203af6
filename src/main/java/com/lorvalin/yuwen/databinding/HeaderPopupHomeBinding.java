/*
 * Wraps the header_popup_home layout, a LinearLayout root with two LinearLayout children used as
 * buttons. inflate builds the tree, attaches it only when asked, and hands it to bind. bind
 * resolves both children before constructing the immutable binding.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

/**
 * A view binding class for the layout resource R.layout.header_popup_home.
 */
public final class HeaderPopupHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout settingButton;

  @NonNull
  public final LinearLayout shareButton;

  private HeaderPopupHomeBinding(@NonNull LinearLayout root, @NonNull LinearLayout settingButton,
      @NonNull LinearLayout shareButton) {
    this.root = root;
    this.settingButton = settingButton;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HeaderPopupHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderPopupHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps attachment under this
    // method's control. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.header_popup_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderPopupHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // findChildViewById searches the subtrees of rootView's children and infers its return type
    // from the assignment. A view found under one of these ids that is not a LinearLayout fails
    // with a ClassCastException here, not later.
    missingId: {
      id = R.id.header_setting_button_id;
      LinearLayout settingButton = ViewBindings.findChildViewById(rootView, id);
      if (settingButton == null) {
        break missingId;
      }

      id = R.id.header_share_button_id;
      LinearLayout shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // Casting rootView requires the layout's root element to be a LinearLayout, even when both
      // children were found.
      return new HeaderPopupHomeBinding((LinearLayout) rootView, settingButton, shareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
