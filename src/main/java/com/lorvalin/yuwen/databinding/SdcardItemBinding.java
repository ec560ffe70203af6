/*
 * Binds an SD card list item layout, giving typed access to a choose image, a path text and a
 * usage text under a LinearLayout root. inflate creates the tree and hands it to bind. bind
 * resolves the three ids in that order and throws at the first one missing, naming it by resource
 * name. Nothing is cached, so each bind call does fresh lookups.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class SdcardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageChoose;

  @NonNull
  public final TextView sdcardPath;

  @NonNull
  public final TextView usageInfo;

  private SdcardItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageChoose,
      @NonNull TextView sdcardPath, @NonNull TextView usageInfo) {
    this.rootView = rootView;
    this.imageChoose = imageChoose;
    this.sdcardPath = sdcardPath;
    this.usageInfo = usageInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SdcardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SdcardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView. With false, parent may be null, but
    // then the root's layout_ attributes are not turned into layout params.
    View root = inflater.inflate(R.layout.sdcard_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SdcardItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labelled block sends every failed lookup to one shared error path. For example, if
    // text_sdcard_path is absent, image_choose has already been found and is dropped, and id names
    // text_sdcard_path.
    missingId: {
      id = R.id.image_choose;
      ImageView imageChoose = ViewBindings.findChildViewById(rootView, id);
      if (imageChoose == null) {
        break missingId;
      }

      id = R.id.text_sdcard_path;
      TextView sdcardPath = ViewBindings.findChildViewById(rootView, id);
      if (sdcardPath == null) {
        break missingId;
      }

      id = R.id.text_usage_info;
      TextView usageInfo = ViewBindings.findChildViewById(rootView, id);
      if (usageInfo == null) {
        break missingId;
      }

      // The cast to LinearLayout comes only after all three children are found, so a root of the
      // wrong type throws ClassCastException here rather than the missing-view error.
      return new SdcardItemBinding((LinearLayout) rootView, imageChoose, sdcardPath, usageInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
