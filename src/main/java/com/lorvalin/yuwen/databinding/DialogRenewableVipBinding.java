/*
 * Keeps typed references to the twenty views of the dialog_renewable_vip layout under a
 * ConstraintLayout root: images, text labels, a nested content ConstraintLayout and several plain
 * View backgrounds. The inflate overloads produce the tree and pass it to bind. bind checks each
 * id in declaration order and stops at the first one missing, raising NullPointerException with
 * that id's resource name. Only a fully resolved set of views reaches the private constructor, so
 * every public field of a returned instance is non-null.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class DialogRenewableVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * Typed as plain View, so the layout may use any view class for this id without breaking the
   * cast in bind. The same holds for topBackground, viewBottom and viewSaveBackground.
   */
  @NonNull
  public final View btnUpgradeBackground;

  /**
   * A ConstraintLayout nested below the root. The lookup searches the root's descendants, so it is
   * found at any depth.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final View topBackground;

  @NonNull
  public final TextView txtDearVip;

  @NonNull
  public final TextView txtFullBenefits;

  @NonNull
  public final TextView txtOriginal;

  @NonNull
  public final TextView txtOriginalPrice;

  @NonNull
  public final TextView txtRenewal;

  @NonNull
  public final TextView txtRenewalPrice;

  @NonNull
  public final TextView txtRenewalVip;

  @NonNull
  public final TextView txtRules;

  @NonNull
  public final TextView txtSave;

  @NonNull
  public final TextView txtTips;

  @NonNull
  public final TextView txtUpgrade;

  @NonNull
  public final TextView txtUpgradeOriginal;

  @NonNull
  public final TextView txtValuable;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewSaveBackground;

  /**
   * The argument list in bind follows this order exactly. Because many parameters share a type,
   * swapping two of them would compile but bind the wrong views.
   */
  private DialogRenewableVipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull View btnUpgradeBackground, @NonNull ConstraintLayout clContent, @NonNull ImageView ivArrow, @NonNull ImageView ivCar,
      @NonNull View topBackground, @NonNull TextView txtDearVip, @NonNull TextView txtFullBenefits, @NonNull TextView txtOriginal,
      @NonNull TextView txtOriginalPrice, @NonNull TextView txtRenewal, @NonNull TextView txtRenewalPrice, @NonNull TextView txtRenewalVip,
      @NonNull TextView txtRules, @NonNull TextView txtSave, @NonNull TextView txtTips, @NonNull TextView txtUpgrade,
      @NonNull TextView txtUpgradeOriginal, @NonNull TextView txtValuable, @NonNull View viewBottom, @NonNull View viewSaveBackground) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnUpgradeBackground = btnUpgradeBackground;
    this.clContent = clContent;
    this.ivArrow = ivArrow;
    this.ivCar = ivCar;
    this.topBackground = topBackground;
    this.txtDearVip = txtDearVip;
    this.txtFullBenefits = txtFullBenefits;
    this.txtOriginal = txtOriginal;
    this.txtOriginalPrice = txtOriginalPrice;
    this.txtRenewal = txtRenewal;
    this.txtRenewalPrice = txtRenewalPrice;
    this.txtRenewalVip = txtRenewalVip;
    this.txtRules = txtRules;
    this.txtSave = txtSave;
    this.txtTips = txtTips;
    this.txtUpgrade = txtUpgrade;
    this.txtUpgradeOriginal = txtUpgradeOriginal;
    this.txtValuable = txtValuable;
    this.viewBottom = viewBottom;
    this.viewSaveBackground = viewSaveBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenewableVipBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params from a container, so its layout_*
    // attributes take effect only once it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenewableVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, so bind can cast it to
    // ConstraintLayout. When attachToParent is true, the view is added afterwards, and parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.dialog_renewable_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenewableVipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each step stores its id before searching, so breaking out leaves id pointing at the failed
    // lookup. For example, if only txt_save is absent, the thirteen earlier lookups pass and the
    // message names txt_save.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_upgrade_background;
      View btnUpgradeBackground = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgradeBackground == null) {
        break missingId;
      }

      id = R.id.cl_content;
      // A view with this id that is not a ConstraintLayout throws ClassCastException on assignment
      // rather than taking the missing-view path.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_car;
      ImageView ivCar = ViewBindings.findChildViewById(rootView, id);
      if (ivCar == null) {
        break missingId;
      }

      id = R.id.top_background;
      View topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      id = R.id.txt_dear_vip;
      TextView txtDearVip = ViewBindings.findChildViewById(rootView, id);
      if (txtDearVip == null) {
        break missingId;
      }

      id = R.id.txt_full_benefits;
      TextView txtFullBenefits = ViewBindings.findChildViewById(rootView, id);
      if (txtFullBenefits == null) {
        break missingId;
      }

      id = R.id.txt_original;
      TextView txtOriginal = ViewBindings.findChildViewById(rootView, id);
      if (txtOriginal == null) {
        break missingId;
      }

      id = R.id.txt_original_price;
      TextView txtOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtOriginalPrice == null) {
        break missingId;
      }

      id = R.id.txt_renewal;
      TextView txtRenewal = ViewBindings.findChildViewById(rootView, id);
      if (txtRenewal == null) {
        break missingId;
      }

      id = R.id.txt_renewal_price;
      TextView txtRenewalPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtRenewalPrice == null) {
        break missingId;
      }

      id = R.id.txt_renewal_vip;
      TextView txtRenewalVip = ViewBindings.findChildViewById(rootView, id);
      if (txtRenewalVip == null) {
        break missingId;
      }

      id = R.id.txt_rules;
      TextView txtRules = ViewBindings.findChildViewById(rootView, id);
      if (txtRules == null) {
        break missingId;
      }

      id = R.id.txt_save;
      TextView txtSave = ViewBindings.findChildViewById(rootView, id);
      if (txtSave == null) {
        break missingId;
      }

      id = R.id.txt_tips;
      TextView txtTips = ViewBindings.findChildViewById(rootView, id);
      if (txtTips == null) {
        break missingId;
      }

      id = R.id.txt_upgrade;
      TextView txtUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (txtUpgrade == null) {
        break missingId;
      }

      id = R.id.txt_upgrade_original;
      TextView txtUpgradeOriginal = ViewBindings.findChildViewById(rootView, id);
      if (txtUpgradeOriginal == null) {
        break missingId;
      }

      id = R.id.txt_valuable;
      TextView txtValuable = ViewBindings.findChildViewById(rootView, id);
      if (txtValuable == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_save_background;
      View viewSaveBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewSaveBackground == null) {
        break missingId;
      }

      // The root cast runs after all twenty lookups, so a root of another class fails with
      // ClassCastException here.
      return new DialogRenewableVipBinding((ConstraintLayout) rootView, btnClose, btnUpgradeBackground, clContent, ivArrow,
          ivCar, topBackground, txtDearVip, txtFullBenefits, txtOriginal, txtOriginalPrice, txtRenewal, txtRenewalPrice,
          txtRenewalVip, txtRules, txtSave, txtTips, txtUpgrade, txtUpgradeOriginal, txtValuable, viewBottom,
          viewSaveBackground);
    }
    // getResourceName expands the numeric id to package:type/entry form for the message. It throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
