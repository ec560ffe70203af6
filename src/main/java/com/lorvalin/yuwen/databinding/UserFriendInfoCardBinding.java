/*
 * Builds a typed holder for the user_friend_info_card layout: the root RelativeLayout plus seven
 * child views (two image buttons, a circular head image, name and school texts, a divider and a
 * header layout). Callers either inflate the layout, optionally attaching it to a parent, or pass
 * an existing view to bind. Both routes end in bind, which resolves each child in a fixed order
 * and returns a binding only when all of them are present.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.CircleImageView;

public final class UserFriendInfoCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton addButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final CircleImageView cardHead;

  @NonNull
  public final TextView cardName;

  @NonNull
  public final TextView cardSchool;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final RelativeLayout header;

  private UserFriendInfoCardBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton addButton, @NonNull ImageButton backButton,
      @NonNull CircleImageView cardHead, @NonNull TextView cardName, @NonNull TextView cardSchool,
      @NonNull ImageView divider, @NonNull RelativeLayout header) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.backButton = backButton;
    this.cardHead = cardHead;
    this.cardName = cardName;
    this.cardSchool = cardSchool;
    this.divider = divider;
    this.header = header;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFriendInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFriendInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root afterwards, so one path serves both attach modes. With
    // attachToParent true, a null parent would fail at addView.
    View root = inflater.inflate(R.layout.user_friend_info_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFriendInfoCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The lookups run in field order, and id is overwritten before each one, so it always names
    // the view that just failed. Example: if the add and back buttons exist but
    // user_friend_card_head does not, the block exits with id set to that head id. The two buttons
    // already found are dropped, and the exception names user_friend_card_head.
    missingId: {
      id = R.id.user_friend_add_btn;
      ImageButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.user_friend_back_btn;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.user_friend_card_head;
      CircleImageView cardHead = ViewBindings.findChildViewById(rootView, id);
      if (cardHead == null) {
        break missingId;
      }

      id = R.id.user_friend_card_name;
      TextView cardName = ViewBindings.findChildViewById(rootView, id);
      if (cardName == null) {
        break missingId;
      }

      id = R.id.user_friend_card_school;
      TextView cardSchool = ViewBindings.findChildViewById(rootView, id);
      if (cardSchool == null) {
        break missingId;
      }

      id = R.id.user_friend_divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.user_friend_header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      return new UserFriendInfoCardBinding((RelativeLayout) rootView, addButton, backButton,
          cardHead, cardName, cardSchool, divider, header);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
