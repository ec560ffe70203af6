/*
 * Binds one entry of the item_buy_privilege_package layout. Its root is a FrameLayout holding
 * three text views for name and money figures, a count text, a more-items text, and two
 * LinearLayout containers. Callers reach it through inflate or bind, and both paths end in bind's
 * all-or-nothing lookup. Either every field is filled with a non-null view, or a
 * NullPointerException names the first view not found.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ItemBuyPrivilegePackageBinding implements ViewBinding {
  /**
   * A FrameLayout here, unlike the LinearLayout roots of the other list rows. Code that casts
   * getRoot must expect this type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnGoodNumberMore;

  /**
   * Only the container is bound. None of its child views gets a field in this class.
   */
  @NonNull
  public final LinearLayout longTimeLayout;

  /**
   * Bound as a plain LinearLayout container, like longTimeLayout.
   */
  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final TextView packageGoodNumber;

  @NonNull
  public final TextView textDiscountMoney;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textSaveMoney;

  /**
   * Stores the seven views that bind found, plus the root.
   */
  private ItemBuyPrivilegePackageBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnGoodNumberMore, @NonNull LinearLayout longTimeLayout,
      @NonNull LinearLayout menuLayout, @NonNull TextView packageGoodNumber,
      @NonNull TextView textDiscountMoney, @NonNull TextView textName,
      @NonNull TextView textSaveMoney) {
    this.rootView = rootView;
    this.btnGoodNumberMore = btnGoodNumberMore;
    this.longTimeLayout = longTimeLayout;
    this.menuLayout = menuLayout;
    this.packageGoodNumber = packageGoodNumber;
    this.textDiscountMoney = textDiscountMoney;
    this.textName = textName;
    this.textSaveMoney = textSaveMoney;
  }

  /**
   * The return type narrows the interface's View to FrameLayout, so callers get container methods
   * without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBuyPrivilegePackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBuyPrivilegePackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps one code path for both choices of
    // attachToParent. A true flag with a null parent throws in addView.
    View root = inflater.inflate(R.layout.item_buy_privilege_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBuyPrivilegePackageBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id still held in id.
    int id;
    // Views are checked in declaration order, starting with btn_good_number_more and ending with
    // text_save_money. Only the first absent one is reported.
    missingId: {
      id = R.id.btn_good_number_more;
      TextView btnGoodNumberMore = ViewBindings.findChildViewById(rootView, id);
      if (btnGoodNumberMore == null) {
        break missingId;
      }

      id = R.id.long_time_layout;
      LinearLayout longTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (longTimeLayout == null) {
        break missingId;
      }

      id = R.id.menu_layout;
      LinearLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.package_good_number;
      TextView packageGoodNumber = ViewBindings.findChildViewById(rootView, id);
      if (packageGoodNumber == null) {
        break missingId;
      }

      id = R.id.text_discount_money;
      TextView textDiscountMoney = ViewBindings.findChildViewById(rootView, id);
      if (textDiscountMoney == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_save_money;
      TextView textSaveMoney = ViewBindings.findChildViewById(rootView, id);
      if (textSaveMoney == null) {
        break missingId;
      }

      // Runs after all seven lookups succeed. A root that is not a FrameLayout makes this cast
      // throw ClassCastException.
      return new ItemBuyPrivilegePackageBinding((FrameLayout) rootView, btnGoodNumberMore,
          longTimeLayout, menuLayout, packageGoodNumber, textDiscountMoney, textName,
          textSaveMoney);
    }
    // Reports the missing id by its resource name, such as com.lorvalin.yuwen:id/menu_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
