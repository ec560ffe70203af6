/*
 * Gives typed access to the views of the activity_message_layout layout: a back Button, a
 * ViewPager, two TextViews and an ImageView under a LinearLayout root. The inflate overloads
 * inflate the layout and pass the root to bind, which can also be called alone. bind needs all
 * five ids and throws, naming the first one missing, so a returned instance never holds a null
 * view.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lorvalin.yuwen.R;

public final class ActivityMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All five ids carry a message_ prefix that the field names drop, for example
   * message_back_button for this field.
   */
  @NonNull
  public final Button backButton;

  /**
   * Bound as a ViewPager with no adapter attached here, so it shows no pages until a caller sets
   * one.
   */
  @NonNull
  public final ViewPager contentViewpager;

  @NonNull
  public final TextView friendReqButton;

  @NonNull
  public final TextView notificationButton;

  @NonNull
  public final ImageView notificationRedRight;

  /**
   * Called only from bind, with the views in lookup order.
   */
  private ActivityMessageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button backButton, @NonNull ViewPager contentViewpager,
      @NonNull TextView friendReqButton, @NonNull TextView notificationButton,
      @NonNull ImageView notificationRedRight) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contentViewpager = contentViewpager;
    this.friendReqButton = friendReqButton;
    this.notificationButton = notificationButton;
    this.notificationRedRight = notificationRedRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only informs the root's LayoutParams. Attaching happens
    // next and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.message_back_button;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.message_content_viewpager;
      ViewPager contentViewpager = ViewBindings.findChildViewById(rootView, id);
      if (contentViewpager == null) {
        break missingId;
      }

      id = R.id.message_friend_req_btn;
      TextView friendReqButton = ViewBindings.findChildViewById(rootView, id);
      if (friendReqButton == null) {
        break missingId;
      }

      id = R.id.message_notification_btn;
      TextView notificationButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationButton == null) {
        break missingId;
      }

      id = R.id.message_notification_red_right;
      ImageView notificationRedRight = ViewBindings.findChildViewById(rootView, id);
      if (notificationRedRight == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass.
      return new ActivityMessageLayoutBinding((LinearLayout) rootView, backButton, contentViewpager,
          friendReqButton, notificationButton, notificationRedRight);
    }
    // For example, a layout without message_notification_red_right passes four lookups and then
    // fails with that id's full resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
