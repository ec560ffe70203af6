/*
 * Binds the material cover layout: a LinearLayout root and three text views found by id. inflate
 * creates the root and passes it to bind. coverLayout holds the root itself, so it and getRoot
 * return the same object. Unlike the lookups, the root cast runs first in bind, so a root of the
 * wrong type fails before any view is searched.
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

public final class MaterialCoverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root; bind sets it without a lookup.
   */
  @NonNull
  public final LinearLayout coverLayout;

  @NonNull
  public final TextView detailIdText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView namePinyinText;

  /**
   * Private, so only bind builds instances, and it does so after all three lookups succeed.
   */
  private MaterialCoverBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout coverLayout,
      @NonNull TextView detailIdText, @NonNull TextView nameText,
      @NonNull TextView namePinyinText) {
    this.rootView = rootView;
    this.coverLayout = coverLayout;
    this.detailIdText = detailIdText;
    this.nameText = nameText;
    this.namePinyinText = namePinyinText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaterialCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns this layout's own root for bind; addView below
    // attaches it only when asked.
    View root = inflater.inflate(R.layout.material_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialCoverBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the exception below when its view is missing.
    int id;
    missingId: {
      // Casting before the lookups means a root that is not a LinearLayout throws
      // ClassCastException at once, so the missing-view error can arise only for LinearLayout
      // roots.
      LinearLayout coverLayout = (LinearLayout) rootView;

      // A layout lacking only meterial_cover_name_pinyin_id passes the first two checks and breaks
      // with id set to that last id, which the exception then names.
      id = R.id.meterial_cover_detail_id;
      TextView detailIdText = ViewBindings.findChildViewById(rootView, id);
      if (detailIdText == null) {
        break missingId;
      }

      id = R.id.meterial_cover_name_id;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.meterial_cover_name_pinyin_id;
      TextView namePinyinText = ViewBindings.findChildViewById(rootView, id);
      if (namePinyinText == null) {
        break missingId;
      }

      return new MaterialCoverBinding((LinearLayout) rootView, coverLayout, detailIdText, nameText,
          namePinyinText);
    }
    // Reached only through a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
