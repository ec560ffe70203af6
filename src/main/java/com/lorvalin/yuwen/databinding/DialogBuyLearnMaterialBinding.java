/*
 * Collects the views of the dialog_buy_learn_material layout into a single object of final fields.
 * The layout is rooted in a CardView and has close and pay-now controls, a price text, a progress
 * bar, three check boxes and four pay-type views. Callers either inflate the layout through
 * inflate, which finishes in bind, or call bind on a root they already have. bind looks up the
 * twelve children one at a time in a fixed order and constructs the binding only after every
 * lookup succeeds, so a returned instance never has a null field.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class DialogBuyLearnMaterialBinding implements ViewBinding {
  /**
   * Declared as CardView because bind casts the root to that type. getRoot returns it with the
   * same type, so callers need no cast.
   */
  @NonNull
  private final CardView rootView;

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
  public final TextView priceText;

  @NonNull
  public final RelativeLayout viewPaytypeAlipay;

  @NonNull
  public final LinearLayout viewPaytypeLine;

  @NonNull
  public final RelativeLayout viewPaytypeOther;

  @NonNull
  public final RelativeLayout viewPaytypeWeixin;

  private DialogBuyLearnMaterialBinding(@NonNull CardView rootView, @NonNull ImageView btnClose,
      @NonNull TextView btnPayNow, @NonNull TextView btnPaytypeOther,
      @NonNull CheckBox itemAlipayCheck, @NonNull CheckBox itemOtherCheck,
      @NonNull CheckBox itemWeixinCheck, @NonNull ProgressBar loadingView,
      @NonNull TextView priceText, @NonNull RelativeLayout viewPaytypeAlipay,
      @NonNull LinearLayout viewPaytypeLine, @NonNull RelativeLayout viewPaytypeOther,
      @NonNull RelativeLayout viewPaytypeWeixin) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPayNow = btnPayNow;
    this.btnPaytypeOther = btnPaytypeOther;
    this.itemAlipayCheck = itemAlipayCheck;
    this.itemOtherCheck = itemOtherCheck;
    this.itemWeixinCheck = itemWeixinCheck;
    this.loadingView = loadingView;
    this.priceText = priceText;
    this.viewPaytypeAlipay = viewPaytypeAlipay;
    this.viewPaytypeLine = viewPaytypeLine;
    this.viewPaytypeOther = viewPaytypeOther;
    this.viewPaytypeWeixin = viewPaytypeWeixin;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyLearnMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyLearnMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to get matching layout params. The root is added by hand when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_buy_learn_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyLearnMaterialBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order the fields are declared, and the first null leaves the block with
    // id pointing at that child, so later children are not checked. For example, if loading_view
    // and price_text are both absent, the block stops at loading_view and only that name reaches
    // the exception.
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

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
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

      // The cast throws ClassCastException when bind receives a root that is not a CardView, even
      // though all twelve lookups have already succeeded.
      return new DialogBuyLearnMaterialBinding((CardView) rootView, btnClose, btnPayNow,
          btnPaytypeOther, itemAlipayCheck, itemOtherCheck, itemWeixinCheck, loadingView, priceText,
          viewPaytypeAlipay, viewPaytypeLine, viewPaytypeOther, viewPaytypeWeixin);
    }
    // The numeric id is mapped back to its resource name, so the message states which child of the
    // layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
