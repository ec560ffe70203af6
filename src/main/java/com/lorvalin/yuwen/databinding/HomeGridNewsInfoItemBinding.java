/*
 * Binds the home_grid_news_info_item layout, a RelativeLayout root with time, divider, image,
 * title and type-name views. contentLayout is not a child but the root itself, so the binding
 * holds the root twice. inflate builds the tree and hands it to bind. bind resolves the five
 * children in order and constructs the binding only when all of them are present.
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

import com.android.volley.toolbox.NetworkImageView;
import com.lorvalin.yuwen.R;

/**
 * A view binding class for the layout resource R.layout.home_grid_news_info_item.
 */
public final class HomeGridNewsInfoItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView createTime;

  @NonNull
  public final ImageView dividerLine;

  /**
   * Holds Volley's NetworkImageView. The lookup for img_vover fails with a ClassCastException if
   * the layout declares a different class there.
   */
  @NonNull
  public final NetworkImageView imgVover;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView typeName;

  private HomeGridNewsInfoItemBinding(@NonNull RelativeLayout root, @NonNull TextView createTime,
      @NonNull ImageView dividerLine, @NonNull NetworkImageView imgVover,
      @NonNull RelativeLayout contentLayout, @NonNull TextView title, @NonNull TextView typeName) {
    this.root = root;
    this.createTime = createTime;
    this.dividerLine = dividerLine;
    this.imgVover = imgVover;
    this.contentLayout = contentLayout;
    this.title = title;
    this.typeName = typeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeGridNewsInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeGridNewsInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_grid_news_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeGridNewsInfoItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.create_time;
      TextView createTime = ViewBindings.findChildViewById(rootView, id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.divider_line;
      ImageView dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.img_vover;
      NetworkImageView imgVover = ViewBindings.findChildViewById(rootView, id);
      if (imgVover == null) {
        break missingId;
      }

      // No lookup is needed here because the root is the content layout, and findChildViewById
      // never matches rootView itself. This step leaves id unchanged, so a later failure still
      // names title or type_name.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      // The same R.id.title that HomeFoundBinding expects as a RelativeLayout; in this layout it
      // must be a TextView.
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

      // rootView is passed twice, as root and as contentLayout, so both fields refer to one view.
      return new HomeGridNewsInfoItemBinding((RelativeLayout) rootView, createTime, dividerLine,
          imgVover, contentLayout, title, typeName);
    }
    // id holds the first id in lookup order whose view was not found, resolved to its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
