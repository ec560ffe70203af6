/*
 * Declares typed view handles for the activity_pay_vip data-binding layout. These cover the
 * navigation and header bars, avatar, VIP benefit texts, a package RecyclerView with its progress
 * bar and refresh button, WeChat and Alipay channel rows with check images, and a pay button. The
 * class is abstract and extends ViewDataBinding: a subclass supplies the views through the
 * protected constructor. The static inflate and bind methods ask the data binding library to build
 * the binding for R.layout.activity_pay_vip and cast the result to this type. Overloads without a
 * component argument pass DataBindingUtil's default component.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvalin.yuwen.R;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ActivityPayVipBinding extends ViewDataBinding {
  @NonNull
  public final RoundedImageView avatarView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnPay;

  @NonNull
  public final TextView btnRefreshPackages;

  @NonNull
  public final ImageView checkboxAlipay;

  @NonNull
  public final ImageView checkboxWechat;

  @NonNull
  public final ConstraintLayout clAlipay;

  @NonNull
  public final ConstraintLayout clAutoRenewalTips;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clHead;

  @NonNull
  public final ConstraintLayout clNavi;

  @NonNull
  public final ConstraintLayout clWechat;

  @NonNull
  public final ImageView imgCheckbox;

  @NonNull
  public final View lineLeft;

  @NonNull
  public final View lineRight;

  @NonNull
  public final ProgressBar progressPackages;

  /**
   * Holds the layout's top ConstraintLayout; ActivityPayVipBindingImpl passes bindings[0], the
   * root slot of its mapped view array, here.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View topBackground;

  @NonNull
  public final TextView txtAlipay;

  @NonNull
  public final TextView txtAutoRenewalTips;

  @NonNull
  public final TextView txtChooseChannel;

  @NonNull
  public final TextView txtExpire;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtNumber;

  @NonNull
  public final TextView txtRules;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtVipAds;

  @NonNull
  public final TextView txtVipBenefits;

  @NonNull
  public final TextView txtVipDocs;

  @NonNull
  public final TextView txtVipOcr;

  @NonNull
  public final TextView txtVipOffline;

  @NonNull
  public final TextView txtVipPlan;

  @NonNull
  public final TextView txtVipSearch;

  @NonNull
  public final TextView txtWechat;

  @NonNull
  public final View viewAvatarBorder;

  /**
   * Parameter order is not field order: root comes right after clBottom and before clContent.
   * Subclasses must pass views in exactly this sequence, because many share a type and a shifted
   * argument would compile without error. _localFieldCount goes to ViewDataBinding as the number
   * of observable field slots.
   */
  protected ActivityPayVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedImageView avatarView, ImageView btnBack, TextView btnPay, TextView btnRefreshPackages,
      ImageView checkboxAlipay, ImageView checkboxWechat, ConstraintLayout clAlipay,
      ConstraintLayout clAutoRenewalTips, ConstraintLayout clBottom, ConstraintLayout root,
      ConstraintLayout clContent, ConstraintLayout clHead, ConstraintLayout clNavi,
      ConstraintLayout clWechat, ImageView imgCheckbox, View lineLeft, View lineRight,
      ProgressBar progressPackages, RecyclerView recyclerView, NestedScrollView scrollView,
      View topBackground, TextView txtAlipay, TextView txtAutoRenewalTips,
      TextView txtChooseChannel, TextView txtExpire, TextView txtName, TextView txtNumber,
      TextView txtRules, TextView txtTitle, TextView txtVipAds, TextView txtVipBenefits,
      TextView txtVipDocs, TextView txtVipOcr, TextView txtVipOffline, TextView txtVipPlan,
      TextView txtVipSearch, TextView txtWechat, View viewAvatarBorder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.btnBack = btnBack;
    this.btnPay = btnPay;
    this.btnRefreshPackages = btnRefreshPackages;
    this.checkboxAlipay = checkboxAlipay;
    this.checkboxWechat = checkboxWechat;
    this.clAlipay = clAlipay;
    this.clAutoRenewalTips = clAutoRenewalTips;
    this.clBottom = clBottom;
    this.clContent = clContent;
    this.clHead = clHead;
    this.clNavi = clNavi;
    this.clWechat = clWechat;
    this.imgCheckbox = imgCheckbox;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.progressPackages = progressPackages;
    this.root = root;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.topBackground = topBackground;
    this.txtAlipay = txtAlipay;
    this.txtAutoRenewalTips = txtAutoRenewalTips;
    this.txtChooseChannel = txtChooseChannel;
    this.txtExpire = txtExpire;
    this.txtName = txtName;
    this.txtNumber = txtNumber;
    this.txtRules = txtRules;
    this.txtTitle = txtTitle;
    this.txtVipAds = txtVipAds;
    this.txtVipBenefits = txtVipBenefits;
    this.txtVipDocs = txtVipDocs;
    this.txtVipOcr = txtVipOcr;
    this.txtVipOffline = txtVipOffline;
    this.txtVipPlan = txtVipPlan;
    this.txtVipSearch = txtVipSearch;
    this.txtWechat = txtWechat;
    this.viewAvatarBorder = viewAvatarBorder;
  }

  @NonNull
  public static ActivityPayVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Routes to the four-argument overload with the default component and keeps the caller's
    // parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPayVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPayVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates the layout and returns the binding object the library creates for
    // it. The cast assumes that object is of this type.
    return (ActivityPayVipBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_pay_vip, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ActivityPayVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // This has the same path as the four-argument overload, with a null parent and attachToRoot
    // false fixed.
    return (ActivityPayVipBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_pay_vip, null, false, bindingComponent);
  }

  public static ActivityPayVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPayVipBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Hands the layout id to ViewDataBinding's static bind so the library can pick the binding
    // belonging to activity_pay_vip for this view.
    return (ActivityPayVipBinding)bind(bindingComponent, view, R.layout.activity_pay_vip);
  }
}
