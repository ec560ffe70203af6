/*
 * Gives typed access to the views of the activity_my_news layout, whose root is a RelativeLayout;
 * getRoot and the cast in bind both use that type. Both inflate overloads inflate the layout and
 * pass its root to bind, which may also be called alone. bind checks eight ids in a fixed order
 * and throws, naming the first missing one, so a returned binding has no null views.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ActivityMyNewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from btn_back, as materialFavoriteButton is from btn_material_favorite; the field names
   * reorder the id words.
   */
  @NonNull
  public final Button backButton;

  @NonNull
  public final TextView materialFavoriteButton;

  /**
   * A FrameLayout bound from empty_view. It is found like any other view, and nothing here sets it
   * as listView's empty view.
   */
  @NonNull
  public final FrameLayout emptyView;

  /**
   * favSync and favSyncing are two distinct ImageViews with separate ids; this class does not
   * switch between them.
   */
  @NonNull
  public final ImageView favSync;

  @NonNull
  public final ImageView favSyncing;

  @NonNull
  public final FrameLayout funcContainer;

  @NonNull
  public final RelativeLayout headerBar;

  @NonNull
  public final ListView listView;

  private ActivityMyNewsBinding(@NonNull RelativeLayout rootView, @NonNull Button backButton,
      @NonNull TextView materialFavoriteButton, @NonNull FrameLayout emptyView,
      @NonNull ImageView favSync, @NonNull ImageView favSyncing,
      @NonNull FrameLayout funcContainer, @NonNull RelativeLayout headerBar,
      @NonNull ListView listView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.materialFavoriteButton = materialFavoriteButton;
    this.emptyView = emptyView;
    this.favSync = favSync;
    this.favSyncing = favSyncing;
    this.funcContainer = funcContainer;
    this.headerBar = headerBar;
    this.listView = listView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Typed as RelativeLayout to match the layout's root, so callers get that type without
    // casting.
    return rootView;
  }

  @NonNull
  public static ActivityMyNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes the root's LayoutParams. The addView below
    // attaches on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyNewsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.btn_back;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_material_favorite;
      TextView materialFavoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (materialFavoriteButton == null) {
        break missingId;
      }

      id = R.id.empty_view;
      FrameLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fav_sync;
      ImageView favSync = ViewBindings.findChildViewById(rootView, id);
      if (favSync == null) {
        break missingId;
      }

      id = R.id.fav_syncing;
      ImageView favSyncing = ViewBindings.findChildViewById(rootView, id);
      if (favSyncing == null) {
        break missingId;
      }

      id = R.id.func_container;
      FrameLayout funcContainer = ViewBindings.findChildViewById(rootView, id);
      if (funcContainer == null) {
        break missingId;
      }

      id = R.id.header_bar;
      RelativeLayout headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The RelativeLayout cast fails with ClassCastException if the layout's root is of another
      // type, even with all eight views present.
      return new ActivityMyNewsBinding((RelativeLayout) rootView, backButton, materialFavoriteButton,
          emptyView, favSync, favSyncing, funcContainer, headerBar, listView);
    }
    // If only list_view is missing, seven lookups succeed before the message names list_view; if
    // btn_back is missing, no other id is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
