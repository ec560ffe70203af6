/*
 * Wraps the inflated find-user layout and holds typed references to six of its child views, so
 * callers reach them without repeated lookups. Either inflate overload builds the view tree from
 * the layout resource and hands it to bind. Callers that already have a tree can call bind
 * directly. bind resolves each child by id in a fixed order and passes them all to the private
 * constructor. A failed lookup stops binding with a NullPointerException naming the missing id, so
 * no instance ever exists with an absent view.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.LoadingView;

public final class ActivityFindUserBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as RelativeLayout because bind casts the top
   * view of the tree to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout findUserContentLayout;

  @NonNull
  public final Button findUserFloatFriendAddBtn;

  @NonNull
  public final RelativeLayout findUserFloatMenu;

  @NonNull
  public final TextView findUserFloatName;

  @NonNull
  public final ImageButton findUserInfoBack;

  /**
   * LoadingView is an app view type; like every field here it is assigned once in the constructor
   * and never reassigned.
   */
  @NonNull
  public final LoadingView requestingImage;

  private ActivityFindUserBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout findUserContentLayout, @NonNull Button findUserFloatFriendAddBtn,
      @NonNull RelativeLayout findUserFloatMenu, @NonNull TextView findUserFloatName,
      @NonNull ImageButton findUserInfoBack, @NonNull LoadingView requestingImage) {
    this.rootView = rootView;
    this.findUserContentLayout = findUserContentLayout;
    this.findUserFloatFriendAddBtn = findUserFloatFriendAddBtn;
    this.findUserFloatMenu = findUserFloatMenu;
    this.findUserFloatName = findUserFloatName;
    this.findUserInfoBack = findUserInfoBack;
    this.requestingImage = requestingImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attachment is decided below instead; parent must be non-null when attachToParent is true,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_find_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindUserBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, so when several views are missing the exception reports the
    // first one: a tree lacking both find_user_float_menu and requesting_image fails on
    // find_user_float_menu.
    missingId: {
      id = R.id.find_user_content_layout;
      FrameLayout findUserContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (findUserContentLayout == null) {
        break missingId;
      }

      id = R.id.find_user_float_friend_add_btn;
      Button findUserFloatFriendAddBtn = ViewBindings.findChildViewById(rootView, id);
      if (findUserFloatFriendAddBtn == null) {
        break missingId;
      }

      id = R.id.find_user_float_menu;
      RelativeLayout findUserFloatMenu = ViewBindings.findChildViewById(rootView, id);
      if (findUserFloatMenu == null) {
        break missingId;
      }

      id = R.id.find_user_float_name;
      TextView findUserFloatName = ViewBindings.findChildViewById(rootView, id);
      if (findUserFloatName == null) {
        break missingId;
      }

      id = R.id.find_user_info_back;
      ImageButton findUserInfoBack = ViewBindings.findChildViewById(rootView, id);
      if (findUserInfoBack == null) {
        break missingId;
      }

      id = R.id.requesting_image;
      LoadingView requestingImage = ViewBindings.findChildViewById(rootView, id);
      if (requestingImage == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a RelativeLayout
      // fails here with a ClassCastException rather than the missing-view error.
      return new ActivityFindUserBinding((RelativeLayout) rootView, findUserContentLayout,
          findUserFloatFriendAddBtn, findUserFloatMenu, findUserFloatName, findUserInfoBack,
          requestingImage);
    }
    // Reached only by a break, with id holding the failed lookup; getResourceName expands it to
    // the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
