/*
 * Binds the item_home_learning layout, a RelativeLayout root with twelve looked-up children. They
 * include a LinearLayout, text views, a check box, a plain View, and the app's own
 * TagsReadDetailTextView and CircleImageView. inflate produces the tree and hands it to bind,
 * which checks every ID in turn and builds the binding only when all are present, so a caller
 * never gets a binding with a missing field. container is the root itself, not a found child, and
 * is the same object that getRoot() returns.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.CircleImageView;
import com.lorvalin.yuwen.view.TagsReadDetailTextView;

public final class ItemHomeLearningBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLine;

  /**
   * Same object as rootView; this field is public while rootView is private, so outside code can
   * reach the root through either this field or getRoot().
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView adText;

  /**
   * Typed only as View, so callers get no subclass-specific methods without a cast.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TagsReadDetailTextView contentText;

  @NonNull
  public final TextView learnCountText;

  @NonNull
  public final TextView praiseCountText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView shareCountText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView upperNickname;

  @NonNull
  public final CircleImageView upperPortrait;

  private ItemHomeLearningBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLine, @NonNull RelativeLayout container,
      @NonNull TextView adText, @NonNull View bottomLine, @NonNull CheckBox checkBox,
      @NonNull TagsReadDetailTextView contentText, @NonNull TextView learnCountText,
      @NonNull TextView praiseCountText, @NonNull TextView priceText,
      @NonNull TextView shareCountText, @NonNull TextView titleText,
      @NonNull TextView upperNickname, @NonNull CircleImageView upperPortrait) {
    this.rootView = rootView;
    this.contentLine = contentLine;
    this.container = container;
    this.adText = adText;
    this.bottomLine = bottomLine;
    this.checkBox = checkBox;
    this.contentText = contentText;
    this.learnCountText = learnCountText;
    this.praiseCountText = praiseCountText;
    this.priceText = priceText;
    this.shareCountText = shareCountText;
    this.titleText = titleText;
    this.upperNickname = upperNickname;
    this.upperPortrait = upperPortrait;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeLearningBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeLearningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false yields the item root with layout params suited to
    // parent; the manual addView follows. parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_learning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeLearningBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.content_line;
      // Lookups run in this order, and the first null skips all the rest, so later views are never
      // searched once one is missing.
      LinearLayout contentLine = ViewBindings.findChildViewById(rootView, id);
      if (contentLine == null) {
        break missingId;
      }

      // The cast runs after only content_line has been checked, so a root that is not a
      // RelativeLayout fails here with ClassCastException, ahead of any missing-view check for the
      // remaining views.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.m_ad_text;
      TextView adText = ViewBindings.findChildViewById(rootView, id);
      if (adText == null) {
        break missingId;
      }

      id = R.id.m_bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.m_checkbox_id;
      // The generic lookup result is cast to the variable's type, so a view with this ID that is
      // not a CheckBox fails with ClassCastException rather than the missing-view error.
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.m_content_text;
      TagsReadDetailTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.m_learn_count_text;
      TextView learnCountText = ViewBindings.findChildViewById(rootView, id);
      if (learnCountText == null) {
        break missingId;
      }

      id = R.id.m_praise_count_text;
      TextView praiseCountText = ViewBindings.findChildViewById(rootView, id);
      if (praiseCountText == null) {
        break missingId;
      }

      id = R.id.m_price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.m_share_count_text;
      TextView shareCountText = ViewBindings.findChildViewById(rootView, id);
      if (shareCountText == null) {
        break missingId;
      }

      id = R.id.m_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.m_upper_nickname;
      TextView upperNickname = ViewBindings.findChildViewById(rootView, id);
      if (upperNickname == null) {
        break missingId;
      }

      id = R.id.m_upper_portrait;
      CircleImageView upperPortrait = ViewBindings.findChildViewById(rootView, id);
      if (upperPortrait == null) {
        break missingId;
      }

      // Arguments are positional and must match the constructor's parameter order; several
      // neighbours share the TextView type, so a swap would compile and bind the wrong views.
      return new ItemHomeLearningBinding((RelativeLayout) rootView, contentLine, container, adText,
          bottomLine, checkBox, contentText, learnCountText, praiseCountText, priceText,
          shareCountText, titleText, upperNickname, upperPortrait);
    }
    // Example: if m_price_text is absent, the seven IDs before it were found, id still holds
    // m_price_text when the block exits, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
