/*
 * Binds a row of the item_buy_privilege_list layout, exposing five text views under a LinearLayout
 * root. Inflating goes through bind as well, so building from a fresh layout and binding an
 * existing view check for missing views in the same way. An instance exists only when every view
 * was found, and each field then refers to a view inside that root.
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

public final class ItemBuyPrivilegeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Although its name suggests a button, this field is typed as TextView, so only TextView members
   * are reachable without a cast.
   */
  @NonNull
  public final TextView btnBuyAgain;

  @NonNull
  public final TextView feeText;

  @NonNull
  public final TextView packageNameText;

  @NonNull
  public final TextView privilegeNameText;

  @NonNull
  public final TextView timeText;

  /**
   * Takes views that bind has already checked, in the same order as the lookups.
   */
  private ItemBuyPrivilegeListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnBuyAgain, @NonNull TextView feeText,
      @NonNull TextView packageNameText, @NonNull TextView privilegeNameText,
      @NonNull TextView timeText) {
    this.rootView = rootView;
    this.btnBuyAgain = btnBuyAgain;
    this.feeText = feeText;
    this.packageNameText = packageNameText;
    this.privilegeNameText = privilegeNameText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBuyPrivilegeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBuyPrivilegeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, using parent only for layout params. Attaching is a separate step, so
    // attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.item_buy_privilege_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBuyPrivilegeListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id still held in id.
    int id;
    // Lookup order is btn_buy_again, fee_text, package_name_text, privilege_name_text, time_text.
    // With both fee_text and time_text absent, the exception names fee_text.
    missingId: {
      id = R.id.btn_buy_again;
      TextView btnBuyAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyAgain == null) {
        break missingId;
      }

      id = R.id.fee_text;
      TextView feeText = ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }

      id = R.id.package_name_text;
      TextView packageNameText = ViewBindings.findChildViewById(rootView, id);
      if (packageNameText == null) {
        break missingId;
      }

      id = R.id.privilege_name_text;
      TextView privilegeNameText = ViewBindings.findChildViewById(rootView, id);
      if (privilegeNameText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. Any other root type throws ClassCastException
      // here, after every lookup has passed.
      return new ItemBuyPrivilegeListBinding((LinearLayout) rootView, btnBuyAgain, feeText,
          packageNameText, privilegeNameText, timeText);
    }
    // getResourceName turns the held id into a readable name, so the error points at the layout
    // entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
