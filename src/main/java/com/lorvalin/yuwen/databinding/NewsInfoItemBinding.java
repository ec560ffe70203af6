/*
 * Binds a news list item whose RelativeLayout root doubles as the container field, with a Volley
 * NetworkImageView and title and type-name TextViews. inflate creates the tree and passes it to
 * bind. bind finds three children by ID and throws an error naming the first one that is missing.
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

import com.android.volley.toolbox.NetworkImageView;
import com.lorvalin.yuwen.R;

public final class NewsInfoItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NetworkImageView imgVover;

  /**
   * This field is never looked up by ID: it is the root view itself, so container and getRoot()
   * return the same object.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView typeName;

  private NewsInfoItemBinding(@NonNull RelativeLayout rootView, @NonNull NetworkImageView imgVover,
      @NonNull RelativeLayout container, @NonNull TextView title, @NonNull TextView typeName) {
    this.rootView = rootView;
    this.imgVover = imgVover;
    this.container = container;
    this.title = title;
    this.typeName = typeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsInfoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_vover;
      NetworkImageView imgVover = ViewBindings.findChildViewById(rootView, id);
      if (imgVover == null) {
        break missingId;
      }

      // This cast runs after img_vover has been found but before title and type_name are looked
      // up. A root that is not a RelativeLayout therefore throws ClassCastException even when
      // those later views are missing.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type_name;
      TextView typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      return new NewsInfoItemBinding((RelativeLayout) rootView, imgVover, container, title,
          typeName);
    }
    // Reached only when img_vover, title or type_name is absent, because container can never be
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
