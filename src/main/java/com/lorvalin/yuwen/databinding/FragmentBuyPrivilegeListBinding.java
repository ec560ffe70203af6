/*
 * Binds the privilege purchase list screen, whose FrameLayout root holds a buy TextView, an
 * open-VIP ConstraintLayout with two ImageViews and two TextViews, an empty-state LinearLayout and
 * a RecyclerView of packages. inflate produces the tree and calls bind. bind locates the eight
 * children one by one and stops at the first absent ID with a NullPointerException naming it. Both
 * the RecyclerView and the empty-state layout are exposed as fields, so the owning code can switch
 * between them. The button is typed as TextView, so only TextView members can be called on it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class FragmentBuyPrivilegeListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnPrivilegeBuy;

  @NonNull
  public final ConstraintLayout clOpenVip;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgOpenVip;

  @NonNull
  public final RecyclerView packageListView;

  @NonNull
  public final TextView txtOpenVip;

  @NonNull
  public final TextView txtOpenVipTips;

  /**
   * Every argument is non-null by the time this runs, because bind breaks out before construction
   * if any lookup returns null.
   */
  private FragmentBuyPrivilegeListBinding(@NonNull FrameLayout rootView, @NonNull TextView btnPrivilegeBuy,
      @NonNull ConstraintLayout clOpenVip, @NonNull LinearLayout emptyView, @NonNull ImageView imgArrow,
      @NonNull ImageView imgOpenVip, @NonNull RecyclerView packageListView,
      @NonNull TextView txtOpenVip, @NonNull TextView txtOpenVipTips) {
    this.rootView = rootView;
    this.btnPrivilegeBuy = btnPrivilegeBuy;
    this.clOpenVip = clOpenVip;
    this.emptyView = emptyView;
    this.imgArrow = imgArrow;
    this.imgOpenVip = imgOpenVip;
    this.packageListView = packageListView;
    this.txtOpenVip = txtOpenVip;
    this.txtOpenVipTips = txtOpenVipTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyPrivilegeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyPrivilegeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout params come from parent when one is given, but the view is added only on the next
    // line, and only if attachToParent is true. A true flag with a null parent fails at addView
    // with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_buy_privilege_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyPrivilegeListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to the error below.
    int id;
    // id is reassigned before every lookup so the error names the view that failed. Of eight
    // possible failures, the order btn_privilege_buy, cl_open_vip, empty_view, img_arrow,
    // img_open_vip, package_listView, txt_open_vip, txt_open_vip_tips decides which one is
    // reported first.
    missingId: {
      id = R.id.btn_privilege_buy;
      TextView btnPrivilegeBuy = ViewBindings.findChildViewById(rootView, R.id.btn_privilege_buy);
      if (btnPrivilegeBuy == null) {
        break missingId;
      }

      id = R.id.cl_open_vip;
      ConstraintLayout clOpenVip = ViewBindings.findChildViewById(rootView, R.id.cl_open_vip);
      if (clOpenVip == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, R.id.empty_view);
      if (emptyView == null) {
        break missingId;
      }

      // img_arrow is searched only below this root, so another screen with the same ID does not
      // interfere.
      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, R.id.img_arrow);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.img_open_vip;
      ImageView imgOpenVip = ViewBindings.findChildViewById(rootView, R.id.img_open_vip);
      if (imgOpenVip == null) {
        break missingId;
      }

      id = R.id.package_listView;
      RecyclerView packageListView = ViewBindings.findChildViewById(rootView, R.id.package_listView);
      if (packageListView == null) {
        break missingId;
      }

      id = R.id.txt_open_vip;
      TextView txtOpenVip = ViewBindings.findChildViewById(rootView, R.id.txt_open_vip);
      if (txtOpenVip == null) {
        break missingId;
      }

      id = R.id.txt_open_vip_tips;
      TextView txtOpenVipTips = ViewBindings.findChildViewById(rootView, R.id.txt_open_vip_tips);
      if (txtOpenVipTips == null) {
        break missingId;
      }

      // The cast requires a FrameLayout at the top of the layout; if another type is bound, a
      // ClassCastException follows.
      return new FragmentBuyPrivilegeListBinding((FrameLayout) rootView, btnPrivilegeBuy, clOpenVip,
          emptyView, imgArrow, imgOpenVip, packageListView, txtOpenVip, txtOpenVipTips);
    }
    // The message shows the full name, for example package:id/package_listView, rather than the
    // integer held in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
