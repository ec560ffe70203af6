/*
 * Keeps typed references to the views of the dialog_share layout: a close control and four
 * relative_* controls, each with a matching _text label, under a PercentRelativeLayout root. The
 * inflate overloads build the tree and hand it to bind, which checks the nine children in
 * declaration order. The root itself is not looked up. It fills both the private rootView and the
 * public rootLayout, so those two fields always refer to the same object. Any missing child ends
 * bind with NullPointerException naming that id.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.PercentRelativeLayout;

public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final PercentRelativeLayout rootView;

  /**
   * Same object as rootView and getRoot(). It is exposed publicly with the layout's concrete root
   * type.
   */
  @NonNull
  public final PercentRelativeLayout rootLayout;

  @NonNull
  public final TextView inviteFriendsDialogClose;

  @NonNull
  public final TextView relativeQq;

  @NonNull
  public final TextView relativeQqText;

  @NonNull
  public final TextView relativeQzone;

  @NonNull
  public final TextView relativeQzoneText;

  @NonNull
  public final TextView relativeWeixin;

  @NonNull
  public final TextView relativeWeixinCircle;

  @NonNull
  public final TextView relativeWeixinCircleText;

  @NonNull
  public final TextView relativeWeixinText;

  private DialogShareBinding(@NonNull PercentRelativeLayout rootView, @NonNull PercentRelativeLayout rootLayout,
      @NonNull TextView inviteFriendsDialogClose, @NonNull TextView relativeQq, @NonNull TextView relativeQqText,
      @NonNull TextView relativeQzone, @NonNull TextView relativeQzoneText, @NonNull TextView relativeWeixin,
      @NonNull TextView relativeWeixinCircle, @NonNull TextView relativeWeixinCircleText,
      @NonNull TextView relativeWeixinText) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.inviteFriendsDialogClose = inviteFriendsDialogClose;
    this.relativeQq = relativeQq;
    this.relativeQqText = relativeQqText;
    this.relativeQzone = relativeQzone;
    this.relativeQzoneText = relativeQzoneText;
    this.relativeWeixin = relativeWeixin;
    this.relativeWeixinCircle = relativeWeixinCircle;
    this.relativeWeixinCircleText = relativeWeixinCircleText;
    this.relativeWeixinText = relativeWeixinText;
  }

  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_* attributes unapplied until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the layout root as the returned view, which bind requires
    // because it casts that view directly. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // After a break, id still holds the id whose lookup returned null, which the error path turns
    // into a name.
    missingId: {
      // This cast runs before any lookup, so a root that is not a PercentRelativeLayout throws
      // ClassCastException even when children are missing. The root is taken as is because the
      // child search does not match the root view itself.
      PercentRelativeLayout rootLayout = (PercentRelativeLayout) rootView;

      id = R.id.invite_friends_dialog_close;
      // The declared TextView type is enforced on assignment, so a view of another class under
      // this id throws ClassCastException rather than the missing-view error.
      TextView inviteFriendsDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendsDialogClose == null) {
        break missingId;
      }

      id = R.id.relative_qq;
      TextView relativeQq = ViewBindings.findChildViewById(rootView, id);
      if (relativeQq == null) {
        break missingId;
      }

      id = R.id.relative_qq_text;
      TextView relativeQqText = ViewBindings.findChildViewById(rootView, id);
      if (relativeQqText == null) {
        break missingId;
      }

      id = R.id.relative_qzone;
      TextView relativeQzone = ViewBindings.findChildViewById(rootView, id);
      if (relativeQzone == null) {
        break missingId;
      }

      id = R.id.relative_qzone_text;
      TextView relativeQzoneText = ViewBindings.findChildViewById(rootView, id);
      if (relativeQzoneText == null) {
        break missingId;
      }

      id = R.id.relative_weixin;
      TextView relativeWeixin = ViewBindings.findChildViewById(rootView, id);
      if (relativeWeixin == null) {
        break missingId;
      }

      id = R.id.relative_weixin_circle;
      TextView relativeWeixinCircle = ViewBindings.findChildViewById(rootView, id);
      if (relativeWeixinCircle == null) {
        break missingId;
      }

      id = R.id.relative_weixin_circle_text;
      TextView relativeWeixinCircleText = ViewBindings.findChildViewById(rootView, id);
      if (relativeWeixinCircleText == null) {
        break missingId;
      }

      id = R.id.relative_weixin_text;
      TextView relativeWeixinText = ViewBindings.findChildViewById(rootView, id);
      if (relativeWeixinText == null) {
        break missingId;
      }

      // The cast repeats the earlier one on the same object, so it cannot fail once that cast
      // succeeded.
      return new DialogShareBinding((PercentRelativeLayout) rootView, rootLayout, inviteFriendsDialogClose, relativeQq,
          relativeQqText, relativeQzone, relativeQzoneText, relativeWeixin, relativeWeixinCircle,
          relativeWeixinCircleText, relativeWeixinText);
    }
    // For example, if relative_qzone is absent, the four earlier lookups pass and the message ends
    // in id/relative_qzone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
