/*
 * Wraps the font-size popup layout in an object holding its root LinearLayout and three option
 * rows, each a LinearLayout paired with an ImageView. Both inflate methods end in bind, which
 * callers can also give an already inflated view. bind looks up the six children in a fixed order
 * and builds the object only when every one is found; otherwise it throws and names the first
 * missing ID. All references are final, so they stay fixed once bind returns.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class FontsizeSettingPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fontsizeBigId;

  @NonNull
  public final ImageView fontsizeBigImageId;

  @NonNull
  public final LinearLayout fontsizeMediumId;

  @NonNull
  public final ImageView fontsizeMediumImageId;

  @NonNull
  public final LinearLayout fontsizeSmallId;

  @NonNull
  public final ImageView fontsizeSmallImageId;

  private FontsizeSettingPopupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fontsizeBigId, @NonNull ImageView fontsizeBigImageId,
      @NonNull LinearLayout fontsizeMediumId, @NonNull ImageView fontsizeMediumImageId,
      @NonNull LinearLayout fontsizeSmallId, @NonNull ImageView fontsizeSmallImageId) {
    this.rootView = rootView;
    this.fontsizeBigId = fontsizeBigId;
    this.fontsizeBigImageId = fontsizeBigImageId;
    this.fontsizeMediumId = fontsizeMediumId;
    this.fontsizeMediumImageId = fontsizeMediumImageId;
    this.fontsizeSmallId = fontsizeSmallId;
    this.fontsizeSmallImageId = fontsizeSmallImageId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FontsizeSettingPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontsizeSettingPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attach is forced to false, so the inflater can build layout
    // params from the parent without adding the view. The add happens just below. Calling with
    // attachToParent true and a null parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fontsize_setting_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontsizeSettingPopupBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to the error below.
    int id;
    // id is updated before each lookup, so a break leaves it holding the ID that was not found. If
    // several views are missing, only the first in this order (big, then medium, then small) is
    // reported.
    missingId: {
      id = R.id.fontsize_big_id;
      LinearLayout fontsizeBigId = ViewBindings.findChildViewById(rootView, R.id.fontsize_big_id);
      if (fontsizeBigId == null) {
        break missingId;
      }

      id = R.id.fontsize_big_image_id;
      ImageView fontsizeBigImageId = ViewBindings.findChildViewById(rootView, R.id.fontsize_big_image_id);
      if (fontsizeBigImageId == null) {
        break missingId;
      }

      id = R.id.fontsize_medium_id;
      LinearLayout fontsizeMediumId = ViewBindings.findChildViewById(rootView, R.id.fontsize_medium_id);
      if (fontsizeMediumId == null) {
        break missingId;
      }

      id = R.id.fontsize_medium_image_id;
      ImageView fontsizeMediumImageId = ViewBindings.findChildViewById(rootView, R.id.fontsize_medium_image_id);
      if (fontsizeMediumImageId == null) {
        break missingId;
      }

      id = R.id.fontsize_small_id;
      LinearLayout fontsizeSmallId = ViewBindings.findChildViewById(rootView, R.id.fontsize_small_id);
      if (fontsizeSmallId == null) {
        break missingId;
      }

      id = R.id.fontsize_small_image_id;
      ImageView fontsizeSmallImageId = ViewBindings.findChildViewById(rootView, R.id.fontsize_small_image_id);
      if (fontsizeSmallImageId == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root type fails
      // here with ClassCastException.
      return new FontsizeSettingPopupBinding((LinearLayout) rootView, fontsizeBigId,
          fontsizeBigImageId, fontsizeMediumId, fontsizeMediumImageId, fontsizeSmallId,
          fontsizeSmallImageId);
    }
    // getResourceName gives the full name, in the form package:id/fontsize_small_image_id, so the
    // message names the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
