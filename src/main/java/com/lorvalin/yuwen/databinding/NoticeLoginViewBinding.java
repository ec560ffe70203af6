/*
 * Gives typed access to the notice_login_view layout: a login TextView, a CircleImageView portrait
 * and a register TextView, held under a LinearLayout root. inflate loads the layout and passes the
 * root to bind. bind searches for the three children in a fixed order and builds the holder only
 * when all are found. If one is absent, it throws a NullPointerException whose message carries
 * that view's resource name.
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
import com.lorvalin.yuwen.view.CircleImageView;

public final class NoticeLoginViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so the view with this ID must be a TextView or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView noticeLoginButton;

  @NonNull
  public final CircleImageView noticeLoginHeaderPortrait;

  @NonNull
  public final TextView noticeRegisterButton;

  private NoticeLoginViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView noticeLoginButton,
      @NonNull CircleImageView noticeLoginHeaderPortrait,
      @NonNull TextView noticeRegisterButton) {
    this.rootView = rootView;
    this.noticeLoginButton = noticeLoginButton;
    this.noticeLoginHeaderPortrait = noticeLoginHeaderPortrait;
    this.noticeRegisterButton = noticeRegisterButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeLoginViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeLoginViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by the explicit addView,
    // which fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.notice_login_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeLoginViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break reaches the throw knowing which ID failed.
    missingId: {
      id = R.id.notice_login_button;
      TextView noticeLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (noticeLoginButton == null) {
        break missingId;
      }

      // Example: if notice_login_header_portrait is absent, id stays at that value,
      // notice_register_button is never searched, and the message names the portrait ID.
      id = R.id.notice_login_header_portrait;
      CircleImageView noticeLoginHeaderPortrait = ViewBindings.findChildViewById(rootView, id);
      if (noticeLoginHeaderPortrait == null) {
        break missingId;
      }

      id = R.id.notice_register_button;
      TextView noticeRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (noticeRegisterButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once all three children are found.
      return new NoticeLoginViewBinding((LinearLayout) rootView, noticeLoginButton,
          noticeLoginHeaderPortrait, noticeRegisterButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
