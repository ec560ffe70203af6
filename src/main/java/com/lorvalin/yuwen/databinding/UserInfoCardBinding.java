/*
 * Wraps the user_info_card layout: a RelativeLayout root holding close and complete-info image
 * buttons, a circular head image and a name text. inflate creates the view tree and hands it to
 * bind. bind may also be called on a tree inflated elsewhere, as long as its root is a
 * RelativeLayout containing all four ids.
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
import com.lorvalin.yuwen.view.CircleImageView;

public final class UserInfoCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageButton completeInfoButton;

  @NonNull
  public final CircleImageView cardHead;

  @NonNull
  public final TextView cardName;

  private UserInfoCardBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton closeButton,
      @NonNull ImageButton completeInfoButton, @NonNull CircleImageView cardHead,
      @NonNull TextView cardName) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.completeInfoButton = completeInfoButton;
    this.cardHead = cardHead;
    this.cardName = cardName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left detached and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching, when requested, happens through addView.
    // This way bind receives the layout's own root rather than the parent the inflater would
    // otherwise return.
    View root = inflater.inflate(R.layout.user_info_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Checks run in the order close, complete-info, head, name. When several ids are absent only
    // the first in that order is reported; for example, a layout missing both head and name
    // reports user_card_head.
    missingId: {
      id = R.id.user_card_close;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.user_card_complete_info_btn;
      ImageButton completeInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (completeInfoButton == null) {
        break missingId;
      }

      id = R.id.user_card_head;
      CircleImageView cardHead = ViewBindings.findChildViewById(rootView, id);
      if (cardHead == null) {
        break missingId;
      }

      id = R.id.user_card_name;
      TextView cardName = ViewBindings.findChildViewById(rootView, id);
      if (cardName == null) {
        break missingId;
      }

      return new UserInfoCardBinding((RelativeLayout) rootView, closeButton, completeInfoButton,
          cardHead, cardName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
