/*
 * Binds the mine_info_update layout, whose LinearLayout root holds the header portrait area, user
 * name and Kknum labels, an add-friends label, a message count with its layout and line, a divider
 * and the minePortaritPressed image. The inflate overloads produce the view tree and delegate to
 * bind, and bind also works on a tree that already exists. bind finds ten required children in the
 * order the fields are declared. It stops at the first one that is missing and reports it by
 * resource name; otherwise it passes all of them to the private constructor, so each public field
 * holds a view from that same tree.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.CircleImageView;

public final class MineInfoUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout headerPortrait;

  @NonNull
  public final TextView mineAddFriends;

  /**
   * Declared as the app's CircleImageView, so the view with this ID in the layout must be that
   * class or a subclass. findChildViewById returns a generic type without checking it, so a
   * mismatch shows up as ClassCastException at the assignment in bind.
   */
  @NonNull
  public final CircleImageView mineHeaderPortrait;

  @NonNull
  public final TextView mineHeaderUserKknum;

  @NonNull
  public final TextView mineHeaderUserName;

  @NonNull
  public final ImageView mineInfoDivider;

  @NonNull
  public final TextView mineMessageCount;

  @NonNull
  public final RelativeLayout mineMessageLayout;

  @NonNull
  public final FrameLayout mineMessageLine;

  @NonNull
  public final ImageView minePortaritPressed;

  private MineInfoUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout headerPortrait, @NonNull TextView mineAddFriends,
      @NonNull CircleImageView mineHeaderPortrait, @NonNull TextView mineHeaderUserKknum,
      @NonNull TextView mineHeaderUserName, @NonNull ImageView mineInfoDivider,
      @NonNull TextView mineMessageCount, @NonNull RelativeLayout mineMessageLayout,
      @NonNull FrameLayout mineMessageLine, @NonNull ImageView minePortaritPressed) {
    this.rootView = rootView;
    this.headerPortrait = headerPortrait;
    this.mineAddFriends = mineAddFriends;
    this.mineHeaderPortrait = mineHeaderPortrait;
    this.mineHeaderUserKknum = mineHeaderUserKknum;
    this.mineHeaderUserName = mineHeaderUserName;
    this.mineInfoDivider = mineInfoDivider;
    this.mineMessageCount = mineMessageCount;
    this.mineMessageLayout = mineMessageLayout;
    this.mineMessageLine = mineMessageLine;
    this.minePortaritPressed = minePortaritPressed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineInfoUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a standalone view: no parent supplies layout params, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineInfoUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the return value the
    // inflated root itself, which bind needs. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.mine_info_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineInfoUpdateBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched for, so breaking out of this block carries the failing
    // ID to the error code after it. With both mine_message_count and mine_message_line missing,
    // only mine_message_count is reported, because it is checked first.
    missingId: {
      id = R.id.header_portrait;
      RelativeLayout headerPortrait = ViewBindings.findChildViewById(rootView, id);
      if (headerPortrait == null) {
        break missingId;
      }

      id = R.id.mine_add_friends;
      TextView mineAddFriends = ViewBindings.findChildViewById(rootView, id);
      if (mineAddFriends == null) {
        break missingId;
      }

      id = R.id.mine_header_portrait;
      CircleImageView mineHeaderPortrait = ViewBindings.findChildViewById(rootView, id);
      if (mineHeaderPortrait == null) {
        break missingId;
      }

      id = R.id.mine_header_user_kknum;
      TextView mineHeaderUserKknum = ViewBindings.findChildViewById(rootView, id);
      if (mineHeaderUserKknum == null) {
        break missingId;
      }

      id = R.id.mine_header_user_name;
      TextView mineHeaderUserName = ViewBindings.findChildViewById(rootView, id);
      if (mineHeaderUserName == null) {
        break missingId;
      }

      id = R.id.mine_info_divider;
      ImageView mineInfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (mineInfoDivider == null) {
        break missingId;
      }

      id = R.id.mine_message_count;
      TextView mineMessageCount = ViewBindings.findChildViewById(rootView, id);
      if (mineMessageCount == null) {
        break missingId;
      }

      id = R.id.mine_message_layout;
      RelativeLayout mineMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (mineMessageLayout == null) {
        break missingId;
      }

      id = R.id.mine_message_line;
      FrameLayout mineMessageLine = ViewBindings.findChildViewById(rootView, id);
      if (mineMessageLine == null) {
        break missingId;
      }

      id = R.id.mine_portarit_pressed;
      ImageView minePortaritPressed = ViewBindings.findChildViewById(rootView, id);
      if (minePortaritPressed == null) {
        break missingId;
      }

      return new MineInfoUpdateBinding((LinearLayout) rootView, headerPortrait, mineAddFriends,
          mineHeaderPortrait, mineHeaderUserKknum, mineHeaderUserName, mineInfoDivider,
          mineMessageCount, mineMessageLayout, mineMessageLine, minePortaritPressed);
    }
    // Reached only through a break. getResourceName turns the integer ID into a readable name such
    // as <package>:id/mine_message_line, and that name is appended to the message of a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
