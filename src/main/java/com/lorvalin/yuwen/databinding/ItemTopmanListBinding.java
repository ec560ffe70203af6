/*
 * Holds typed references to the nine child views of the item_topman_list layout, plus its
 * LinearLayout root, so callers can reach them without looking each one up again. Both inflate
 * overloads build the view tree from the layout resource and pass the root to bind. bind finds
 * each required child by id in a fixed order and builds the binding only when all nine are
 * present. Once built, every field is final and points to the same views for the life of the
 * binding.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ItemTopmanListBinding implements ViewBinding {
  /**
   * getRoot returns this; it is typed as LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnUserAudios;

  @NonNull
  public final TextView userAudiosCount;

  @NonNull
  public final TextView userAudiosPlayCount;

  @NonNull
  public final TextView userAudiosPraiseCount;

  @NonNull
  public final TextView userNickname;

  @NonNull
  public final ImageView userPortrait;

  @NonNull
  public final ImageView userPortraitHat;

  @NonNull
  public final FrameLayout userPortraitLayout;

  @NonNull
  public final ImageView userPortraitRing;

  /**
   * Private, so instances come only from bind, which passes each argument only after it has
   * checked that the view is non-null.
   */
  private ItemTopmanListBinding(@NonNull LinearLayout rootView, @NonNull TextView btnUserAudios,
      @NonNull TextView userAudiosCount, @NonNull TextView userAudiosPlayCount,
      @NonNull TextView userAudiosPraiseCount, @NonNull TextView userNickname,
      @NonNull ImageView userPortrait, @NonNull ImageView userPortraitHat,
      @NonNull FrameLayout userPortraitLayout, @NonNull ImageView userPortraitRing) {
    this.rootView = rootView;
    this.btnUserAudios = btnUserAudios;
    this.userAudiosCount = userAudiosCount;
    this.userAudiosPlayCount = userAudiosPlayCount;
    this.userAudiosPraiseCount = userAudiosPraiseCount;
    this.userNickname = userNickname;
    this.userPortrait = userPortrait;
    this.userPortraitHat = userPortraitHat;
    this.userPortraitLayout = userPortraitLayout;
    this.userPortraitRing = userPortraitRing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the root gets no layout params from a
   * container and is not attached anywhere.
   */
  @NonNull
  public static ItemTopmanListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopmanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater create layout params for the root from parent,
    // while still returning the root itself rather than parent, which bind needs.
    View root = inflater.inflate(R.layout.item_topman_list, parent, false);
    // When attachToParent is true, parent must be non-null, because the inflated root is added to
    // it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent id, e.g. "com.lorvalin.yuwen:id/user_nickname"
   * when only the nickname view is missing. Ids are checked in the order below, so reordering them
   * changes which name is reported when several are absent.
   */
  @NonNull
  public static ItemTopmanListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Execution leaves this labeled block normally only through the return at its end, so code
    // after the block runs only after a break, with id holding the lookup that returned null.
    missingId: {
      id = R.id.btn_user_audios;
      TextView btnUserAudios = ViewBindings.findChildViewById(rootView, id);
      if (btnUserAudios == null) {
        break missingId;
      }

      id = R.id.user_audios_count;
      TextView userAudiosCount = ViewBindings.findChildViewById(rootView, id);
      if (userAudiosCount == null) {
        break missingId;
      }

      id = R.id.user_audios_play_count;
      TextView userAudiosPlayCount = ViewBindings.findChildViewById(rootView, id);
      if (userAudiosPlayCount == null) {
        break missingId;
      }

      id = R.id.user_audios_praise_count;
      TextView userAudiosPraiseCount = ViewBindings.findChildViewById(rootView, id);
      if (userAudiosPraiseCount == null) {
        break missingId;
      }

      id = R.id.user_nickname;
      TextView userNickname = ViewBindings.findChildViewById(rootView, id);
      if (userNickname == null) {
        break missingId;
      }

      id = R.id.user_portrait;
      ImageView userPortrait = ViewBindings.findChildViewById(rootView, id);
      if (userPortrait == null) {
        break missingId;
      }

      id = R.id.user_portrait_hat;
      ImageView userPortraitHat = ViewBindings.findChildViewById(rootView, id);
      if (userPortraitHat == null) {
        break missingId;
      }

      id = R.id.user_portrait_layout;
      FrameLayout userPortraitLayout = ViewBindings.findChildViewById(rootView, id);
      if (userPortraitLayout == null) {
        break missingId;
      }

      id = R.id.user_portrait_ring;
      ImageView userPortraitRing = ViewBindings.findChildViewById(rootView, id);
      if (userPortraitRing == null) {
        break missingId;
      }

      // The root is cast only after all nine children are found, so a root that is not a
      // LinearLayout throws ClassCastException here instead of the missing-view message.
      return new ItemTopmanListBinding((LinearLayout) rootView, btnUserAudios, userAudiosCount,
          userAudiosPlayCount, userAudiosPraiseCount, userNickname, userPortrait, userPortraitHat,
          userPortraitLayout, userPortraitRing);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
