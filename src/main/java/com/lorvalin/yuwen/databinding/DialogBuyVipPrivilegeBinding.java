/*
 * Wraps the dialog_buy_vip_privilege layout, rooted in a LinearLayout, in an object whose final
 * fields point at its views. These are the close and pay-now controls, three check boxes, three
 * RelativeLayout pay-type views plus a LinearLayout one, a progress bar, a FrameLayout and a
 * RecyclerView. inflate builds the view tree from that layout and passes the root to bind, and
 * bind may also be given a root inflated elsewhere. It resolves the thirteen children one by one
 * and returns a binding only when each exists, throwing otherwise.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class DialogBuyVipPrivilegeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnPayNow;

  @NonNull
  public final TextView btnPaytypeOther;

  @NonNull
  public final CheckBox itemAlipayCheck;

  @NonNull
  public final CheckBox itemOtherCheck;

  @NonNull
  public final CheckBox itemWeixinCheck;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final FrameLayout mainGridListen;

  /**
   * Only the reference is kept here. The binding sets no adapter or layout manager on this
   * RecyclerView, so the caller must supply them before any items can show.
   */
  @NonNull
  public final RecyclerView packageRecyclerview;

  @NonNull
  public final RelativeLayout viewPaytypeAlipay;

  @NonNull
  public final LinearLayout viewPaytypeLine;

  @NonNull
  public final RelativeLayout viewPaytypeOther;

  @NonNull
  public final RelativeLayout viewPaytypeWeixin;

  /**
   * bind calls this only after checking that each argument is non-null. The constructor just
   * stores them, so the field references never change after construction.
   */
  private DialogBuyVipPrivilegeBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView btnPayNow, @NonNull TextView btnPaytypeOther,
      @NonNull CheckBox itemAlipayCheck, @NonNull CheckBox itemOtherCheck,
      @NonNull CheckBox itemWeixinCheck, @NonNull ProgressBar loadingView,
      @NonNull FrameLayout mainGridListen, @NonNull RecyclerView packageRecyclerview,
      @NonNull RelativeLayout viewPaytypeAlipay, @NonNull LinearLayout viewPaytypeLine,
      @NonNull RelativeLayout viewPaytypeOther, @NonNull RelativeLayout viewPaytypeWeixin) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPayNow = btnPayNow;
    this.btnPaytypeOther = btnPaytypeOther;
    this.itemAlipayCheck = itemAlipayCheck;
    this.itemOtherCheck = itemOtherCheck;
    this.itemWeixinCheck = itemWeixinCheck;
    this.loadingView = loadingView;
    this.mainGridListen = mainGridListen;
    this.packageRecyclerview = packageRecyclerview;
    this.viewPaytypeAlipay = viewPaytypeAlipay;
    this.viewPaytypeLine = viewPaytypeLine;
    this.viewPaytypeOther = viewPaytypeOther;
    this.viewPaytypeWeixin = viewPaytypeWeixin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyVipPrivilegeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent. The root's layout attributes are not turned into layout params
    // because there is no parent to derive them from, and the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyVipPrivilegeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here. Passing attachToParent true with a null parent
    // reaches parent.addView and throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_buy_vip_privilege, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyVipPrivilegeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The thirteen lookups run in declaration order. Trace: if main_grid_listen is absent, the
    // first seven lookups succeed, the eighth sets id to R.id.main_grid_listen and breaks out, and
    // package_recyclerview and the later ids are never queried, even if they are missing too.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_pay_now;
      TextView btnPayNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPayNow == null) {
        break missingId;
      }

      id = R.id.btn_paytype_other;
      TextView btnPaytypeOther = ViewBindings.findChildViewById(rootView, id);
      if (btnPaytypeOther == null) {
        break missingId;
      }

      id = R.id.item_alipay_check;
      CheckBox itemAlipayCheck = ViewBindings.findChildViewById(rootView, id);
      if (itemAlipayCheck == null) {
        break missingId;
      }

      id = R.id.item_other_check;
      CheckBox itemOtherCheck = ViewBindings.findChildViewById(rootView, id);
      if (itemOtherCheck == null) {
        break missingId;
      }

      id = R.id.item_weixin_check;
      CheckBox itemWeixinCheck = ViewBindings.findChildViewById(rootView, id);
      if (itemWeixinCheck == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.main_grid_listen;
      FrameLayout mainGridListen = ViewBindings.findChildViewById(rootView, id);
      if (mainGridListen == null) {
        break missingId;
      }

      id = R.id.package_recyclerview;
      RecyclerView packageRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (packageRecyclerview == null) {
        break missingId;
      }

      id = R.id.view_paytype_alipay;
      RelativeLayout viewPaytypeAlipay = ViewBindings.findChildViewById(rootView, id);
      if (viewPaytypeAlipay == null) {
        break missingId;
      }

      id = R.id.view_paytype_line;
      LinearLayout viewPaytypeLine = ViewBindings.findChildViewById(rootView, id);
      if (viewPaytypeLine == null) {
        break missingId;
      }

      id = R.id.view_paytype_other;
      RelativeLayout viewPaytypeOther = ViewBindings.findChildViewById(rootView, id);
      if (viewPaytypeOther == null) {
        break missingId;
      }

      id = R.id.view_paytype_weixin;
      RelativeLayout viewPaytypeWeixin = ViewBindings.findChildViewById(rootView, id);
      if (viewPaytypeWeixin == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views. Casting the root to LinearLayout
      // throws ClassCastException if bind was given a root of another type.
      return new DialogBuyVipPrivilegeBinding((LinearLayout) rootView, btnClose, btnPayNow,
          btnPaytypeOther, itemAlipayCheck, itemOtherCheck, itemWeixinCheck, loadingView,
          mainGridListen, packageRecyclerview, viewPaytypeAlipay, viewPaytypeLine,
          viewPaytypeOther, viewPaytypeWeixin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An absent child view is reported as a NullPointerException, with the resource name of the
    // failing id in its message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
