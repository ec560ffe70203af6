/*
 * Binds the purchase-history screen, a LinearLayout root with a ConstraintLayout settings row, a
 * RecyclerView list, two ImageViews and two TextViews. inflate creates the view tree and delegates
 * to bind. bind resolves the six children by ID in a fixed order and constructs the object only
 * when all six exist. Otherwise it raises a NullPointerException carrying the resource name of the
 * first one missing. The RecyclerView is exposed as a field so the owning code can attach an
 * adapter to it.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentBuyPrivilegeHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clVipSettings;

  @NonNull
  public final RecyclerView historyListView;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgVipSettings;

  @NonNull
  public final TextView txtVipSettings;

  @NonNull
  public final TextView txtVipStatus;

  /**
   * Private so that bind is the one place that can create an instance, and then only with views it
   * has already found.
   */
  private FragmentBuyPrivilegeHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clVipSettings, @NonNull RecyclerView historyListView,
      @NonNull ImageView imgArrow, @NonNull ImageView imgVipSettings,
      @NonNull TextView txtVipSettings, @NonNull TextView txtVipStatus) {
    this.rootView = rootView;
    this.clVipSettings = clVipSettings;
    this.historyListView = historyListView;
    this.imgArrow = imgArrow;
    this.imgVipSettings = imgVipSettings;
    this.txtVipSettings = txtVipSettings;
    this.txtVipStatus = txtVipStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyPrivilegeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyPrivilegeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflated root matching layout params but is not attached to here.
    // attachToParent decides on the next line whether to add it, and it needs a non-null parent
    // when true.
    View root = inflater.inflate(R.layout.fragment_buy_privilege_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyPrivilegeHistoryBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to the error below.
    int id;
    // Each step records its ID in id before the lookup. A break therefore reports the view just
    // searched for: if img_arrow is absent, id equals R.id.img_arrow when control reaches the
    // error.
    missingId: {
      id = R.id.cl_vip_settings;
      ConstraintLayout clVipSettings = ViewBindings.findChildViewById(rootView, R.id.cl_vip_settings);
      if (clVipSettings == null) {
        break missingId;
      }

      // The resource name history_listView is used as it stands; renaming it in the layout changes
      // both this ID and the name in any error message.
      id = R.id.history_listView;
      RecyclerView historyListView = ViewBindings.findChildViewById(rootView, R.id.history_listView);
      if (historyListView == null) {
        break missingId;
      }

      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, R.id.img_arrow);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.img_vip_settings;
      ImageView imgVipSettings = ViewBindings.findChildViewById(rootView, R.id.img_vip_settings);
      if (imgVipSettings == null) {
        break missingId;
      }

      id = R.id.txt_vip_settings;
      TextView txtVipSettings = ViewBindings.findChildViewById(rootView, R.id.txt_vip_settings);
      if (txtVipSettings == null) {
        break missingId;
      }

      id = R.id.txt_vip_status;
      TextView txtVipStatus = ViewBindings.findChildViewById(rootView, R.id.txt_vip_status);
      if (txtVipStatus == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view whose top element is another type
      // fails with ClassCastException.
      return new FragmentBuyPrivilegeHistoryBinding((LinearLayout) rootView, clVipSettings,
          historyListView, imgArrow, imgVipSettings, txtVipSettings, txtVipStatus);
    }
    // getResourceName expands the numeric id into a name such as package:id/txt_vip_status for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
