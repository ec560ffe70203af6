/*
 * Binds the content_load_friends_no_record_layout layout, whose RelativeLayout root holds an
 * ImageButton and a TextView. Either inflate overload leads to bind. bind looks up the button
 * first and then the text, and builds the binding only when both exist. Otherwise it throws with
 * the name of the first id that was not found.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

/**
 * getRoot returns RelativeLayout here, which narrows the View return type of the ViewBinding
 * interface, so callers can use RelativeLayout methods without a cast.
 */
public final class ContentLoadFriendsNoRecordLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageButton inviteFriendButton;

  @NonNull
  public final TextView inviteFriendRecordText;

  private ContentLoadFriendsNoRecordLayoutBinding(@NonNull RelativeLayout root,
      @NonNull ImageButton inviteFriendButton, @NonNull TextView inviteFriendRecordText) {
    this.root = root;
    this.inviteFriendButton = inviteFriendButton;
    this.inviteFriendRecordText = inviteFriendRecordText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ContentLoadFriendsNoRecordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This is detached inflation: the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLoadFriendsNoRecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false on this call. When attachToParent is true, the next step adds the root to
    // parent, which must then be non-null.
    View root = inflater.inflate(R.layout.content_load_friends_no_record_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLoadFriendsNoRecordLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookup order decides the message: if both views are missing, id stops at invite_friend_btn.
    missingId: {
      id = R.id.invite_friend_btn;
      ImageButton inviteFriendButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendButton == null) {
        break missingId;
      }

      id = R.id.invite_friend_record_text;
      TextView inviteFriendRecordText = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendRecordText == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout's root element is not a RelativeLayout.
      return new ContentLoadFriendsNoRecordLayoutBinding((RelativeLayout) rootView,
          inviteFriendButton, inviteFriendRecordText);
    }
    // Turns the int id into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
