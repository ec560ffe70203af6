/*
 * Wraps the leyuan_event_default_item layout, whose root is a RelativeLayout, and exposes an
 * ImageView, a TextView and a nested RelativeLayout found by ID. inflate builds the tree and
 * defers to bind. bind checks the three views in order and either builds the binding or throws,
 * naming the first absent ID.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class LeyuanEventDefaultItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView layoutYyWakuanImageId;

  @NonNull
  public final TextView layoutYyWakuanNameId;

  /**
   * A separate RelativeLayout found among the root's descendants, distinct from the root returned
   * by getRoot.
   */
  @NonNull
  public final RelativeLayout linearlayoutYyWakuan;

  private LeyuanEventDefaultItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView layoutYyWakuanImageId, @NonNull TextView layoutYyWakuanNameId,
      @NonNull RelativeLayout linearlayoutYyWakuan) {
    this.rootView = rootView;
    this.layoutYyWakuanImageId = layoutYyWakuanImageId;
    this.layoutYyWakuanNameId = layoutYyWakuanNameId;
    this.linearlayoutYyWakuan = linearlayoutYyWakuan;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeyuanEventDefaultItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeyuanEventDefaultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.leyuan_event_default_item, parent, false);
    // Attaching before bind means a failing bind still leaves the root in parent; a null parent
    // here fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeyuanEventDefaultItemBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_yy_wakuan_image_id;
      ImageView layoutYyWakuanImageId = ViewBindings.findChildViewById(rootView, id);
      if (layoutYyWakuanImageId == null) {
        break missingId;
      }

      id = R.id.layout_yy_wakuan_name_id;
      TextView layoutYyWakuanNameId = ViewBindings.findChildViewById(rootView, id);
      if (layoutYyWakuanNameId == null) {
        break missingId;
      }

      // Looked up last, so it is reported missing only when the image and name views were both
      // found.
      id = R.id.linearlayout_yy_wakuan;
      RelativeLayout linearlayoutYyWakuan = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutYyWakuan == null) {
        break missingId;
      }

      // Casting requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new LeyuanEventDefaultItemBinding((RelativeLayout) rootView, layoutYyWakuanImageId,
          layoutYyWakuanNameId, linearlayoutYyWakuan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
