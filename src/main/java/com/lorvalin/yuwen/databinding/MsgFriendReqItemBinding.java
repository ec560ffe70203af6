/*
 * Binds one friend-request list item: a LinearLayout root with a CircleImageView thumbnail, name,
 * description and state labels, and an ImageButton. The inflate overloads build the tree and pass
 * it to bind. bind looks up five required children and builds the object only when all of them are
 * present; otherwise it throws an error that names the first missing ID.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.CircleImageView;

public final class MsgFriendReqItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView friendStateText;

  /**
   * Several field names differ from their IDs: agreeAddButton is found under
   * msg_friend_agree_add_btn, and friendStateText under msf_friend_state_text. To find a view,
   * look up its ID in the layout, not the field name.
   */
  @NonNull
  public final ImageButton agreeAddButton;

  @NonNull
  public final TextView friendDescription;

  @NonNull
  public final TextView friendName;

  @NonNull
  public final CircleImageView friendThumb;

  private MsgFriendReqItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView friendStateText, @NonNull ImageButton agreeAddButton,
      @NonNull TextView friendDescription, @NonNull TextView friendName,
      @NonNull CircleImageView friendThumb) {
    this.rootView = rootView;
    this.friendStateText = friendStateText;
    this.agreeAddButton = agreeAddButton;
    this.friendDescription = friendDescription;
    this.friendName = friendName;
    this.friendThumb = friendThumb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgFriendReqItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgFriendReqItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation, so the view passed to bind is always the item
    // root and never the parent.
    View root = inflater.inflate(R.layout.msg_friend_req_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgFriendReqItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which ID is reported when several are missing. With both
    // msg_friend_name and msg_friend_thumb absent, the error names msg_friend_name, because the
    // search breaks there before it reaches the thumbnail.
    missingId: {
      id = R.id.msf_friend_state_text;
      TextView friendStateText = ViewBindings.findChildViewById(rootView, id);
      if (friendStateText == null) {
        break missingId;
      }

      id = R.id.msg_friend_agree_add_btn;
      ImageButton agreeAddButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeAddButton == null) {
        break missingId;
      }

      id = R.id.msg_friend_description;
      TextView friendDescription = ViewBindings.findChildViewById(rootView, id);
      if (friendDescription == null) {
        break missingId;
      }

      id = R.id.msg_friend_name;
      TextView friendName = ViewBindings.findChildViewById(rootView, id);
      if (friendName == null) {
        break missingId;
      }

      id = R.id.msg_friend_thumb;
      CircleImageView friendThumb = ViewBindings.findChildViewById(rootView, id);
      if (friendThumb == null) {
        break missingId;
      }

      return new MsgFriendReqItemBinding((LinearLayout) rootView, friendStateText, agreeAddButton,
          friendDescription, friendName, friendThumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
