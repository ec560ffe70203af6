/*
 * Gives typed access to the views of the activity_member_vip layout: a RecyclerView, two
 * CheckBoxes, several TextViews, an ImageView, an ImageButton and container layouts under a
 * LinearLayout root. The inflate overloads inflate the layout and pass the root to bind, and bind
 * may also be used alone on a root inflated elsewhere. bind resolves nineteen ids in the same
 * order the constructor takes them and creates the binding only when all exist. Otherwise it
 * throws, naming the first id that was missing. Fields are final and public, so callers read views
 * straight from the instance.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

/**
 * Holds one reference per required child view; an instance exists only after every one of them was
 * found.
 */
public final class ActivityMemberVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnMemberServiceProtocol;

  @NonNull
  public final TextView btnPayNow;

  /**
   * Bound from header_id; the field name does not follow the id.
   */
  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * This and the next check box come from ids with an item_ prefix and a _check suffix that the
   * field names drop. They are separate views, and nothing here links their checked states.
   */
  @NonNull
  public final CheckBox alipayCheck;

  @NonNull
  public final CheckBox weixinCheck;

  @NonNull
  public final FrameLayout mainGridListen;

  @NonNull
  public final TextView memberTimeText;

  @NonNull
  public final TextView memberTypeText;

  @NonNull
  public final RecyclerView packagePriceRecyclerview;

  @NonNull
  public final LinearLayout payLoadingView;

  /**
   * Bound from setting_close_button_id, whose _id suffix the field name drops.
   */
  @NonNull
  public final ImageButton settingCloseButton;

  @NonNull
  public final TextView settingTitle;

  @NonNull
  public final ImageView userHeadPortrait;

  @NonNull
  public final TextView userLoginToPayText;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userPayHistoryText;

  /**
   * These three fields come from ids starting with view_paytype_, which the field names shorten to
   * payType.
   */
  @NonNull
  public final RelativeLayout payTypeAlipay;

  @NonNull
  public final LinearLayout payTypeLine;

  @NonNull
  public final RelativeLayout payTypeWeixin;

  /**
   * Takes the root plus nineteen views in the same order as the lookups in bind, its only caller.
   */
  private ActivityMemberVipBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnMemberServiceProtocol, @NonNull TextView btnPayNow,
      @NonNull RelativeLayout headerLayout, @NonNull CheckBox alipayCheck,
      @NonNull CheckBox weixinCheck, @NonNull FrameLayout mainGridListen,
      @NonNull TextView memberTimeText, @NonNull TextView memberTypeText,
      @NonNull RecyclerView packagePriceRecyclerview, @NonNull LinearLayout payLoadingView,
      @NonNull ImageButton settingCloseButton, @NonNull TextView settingTitle,
      @NonNull ImageView userHeadPortrait, @NonNull TextView userLoginToPayText,
      @NonNull TextView userName, @NonNull TextView userPayHistoryText,
      @NonNull RelativeLayout payTypeAlipay, @NonNull LinearLayout payTypeLine,
      @NonNull RelativeLayout payTypeWeixin) {
    this.rootView = rootView;
    this.btnMemberServiceProtocol = btnMemberServiceProtocol;
    this.btnPayNow = btnPayNow;
    this.headerLayout = headerLayout;
    this.alipayCheck = alipayCheck;
    this.weixinCheck = weixinCheck;
    this.mainGridListen = mainGridListen;
    this.memberTimeText = memberTimeText;
    this.memberTypeText = memberTypeText;
    this.packagePriceRecyclerview = packagePriceRecyclerview;
    this.payLoadingView = payLoadingView;
    this.settingCloseButton = settingCloseButton;
    this.settingTitle = settingTitle;
    this.userHeadPortrait = userHeadPortrait;
    this.userLoginToPayText = userLoginToPayText;
    this.userName = userName;
    this.userPayHistoryText = userPayHistoryText;
    this.payTypeAlipay = payTypeAlipay;
    this.payTypeLine = payTypeLine;
    this.payTypeWeixin = payTypeWeixin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root as a LinearLayout, narrower than View, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityMemberVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so nothing is attached and no parent LayoutParams
    // are built.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent but never attaches, so the root gets LayoutParams for that
    // parent. The explicit addView below then attaches only on request, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_member_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberVipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      // Each lookup's generic result is cast to the declared type on assignment. An id bound to a
      // view of another type therefore throws ClassCastException here instead of reaching the
      // missing-id path.
      id = R.id.btn_member_service_protocol;
      TextView btnMemberServiceProtocol = ViewBindings.findChildViewById(rootView, id);
      if (btnMemberServiceProtocol == null) {
        break missingId;
      }

      id = R.id.btn_pay_now;
      TextView btnPayNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPayNow == null) {
        break missingId;
      }

      id = R.id.header_id;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.item_alipay_check;
      CheckBox alipayCheck = ViewBindings.findChildViewById(rootView, id);
      if (alipayCheck == null) {
        break missingId;
      }

      id = R.id.item_weixin_check;
      CheckBox weixinCheck = ViewBindings.findChildViewById(rootView, id);
      if (weixinCheck == null) {
        break missingId;
      }

      id = R.id.main_grid_listen;
      FrameLayout mainGridListen = ViewBindings.findChildViewById(rootView, id);
      if (mainGridListen == null) {
        break missingId;
      }

      id = R.id.member_time_text;
      TextView memberTimeText = ViewBindings.findChildViewById(rootView, id);
      if (memberTimeText == null) {
        break missingId;
      }

      id = R.id.member_type_text;
      TextView memberTypeText = ViewBindings.findChildViewById(rootView, id);
      if (memberTypeText == null) {
        break missingId;
      }

      // Only the RecyclerView itself is bound; no adapter or layout manager is set here, so it
      // shows no items until a caller supplies both.
      id = R.id.package_price_recyclerview;
      RecyclerView packagePriceRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (packagePriceRecyclerview == null) {
        break missingId;
      }

      id = R.id.pay_loading_view;
      LinearLayout payLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (payLoadingView == null) {
        break missingId;
      }

      id = R.id.setting_close_button_id;
      ImageButton settingCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (settingCloseButton == null) {
        break missingId;
      }

      id = R.id.setting_title;
      TextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.user_head_portrait;
      ImageView userHeadPortrait = ViewBindings.findChildViewById(rootView, id);
      if (userHeadPortrait == null) {
        break missingId;
      }

      id = R.id.user_login_to_pay_text;
      TextView userLoginToPayText = ViewBindings.findChildViewById(rootView, id);
      if (userLoginToPayText == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_pay_history_text;
      TextView userPayHistoryText = ViewBindings.findChildViewById(rootView, id);
      if (userPayHistoryText == null) {
        break missingId;
      }

      id = R.id.view_paytype_alipay;
      RelativeLayout payTypeAlipay = ViewBindings.findChildViewById(rootView, id);
      if (payTypeAlipay == null) {
        break missingId;
      }

      id = R.id.view_paytype_line;
      LinearLayout payTypeLine = ViewBindings.findChildViewById(rootView, id);
      if (payTypeLine == null) {
        break missingId;
      }

      id = R.id.view_paytype_weixin;
      RelativeLayout payTypeWeixin = ViewBindings.findChildViewById(rootView, id);
      if (payTypeWeixin == null) {
        break missingId;
      }

      // The root cast means a layout whose top view is not a LinearLayout fails here even when all
      // nineteen views exist.
      return new ActivityMemberVipBinding((LinearLayout) rootView, btnMemberServiceProtocol,
          btnPayNow, headerLayout, alipayCheck, weixinCheck, mainGridListen, memberTimeText,
          memberTypeText, packagePriceRecyclerview, payLoadingView, settingCloseButton, settingTitle,
          userHeadPortrait, userLoginToPayText, userName, userPayHistoryText, payTypeAlipay,
          payTypeLine, payTypeWeixin);
    }
    // Only the first failure is reported. If just view_paytype_weixin is absent, all eighteen
    // earlier lookups succeed and the message names that last id, while a missing
    // btn_member_service_protocol stops after one lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
