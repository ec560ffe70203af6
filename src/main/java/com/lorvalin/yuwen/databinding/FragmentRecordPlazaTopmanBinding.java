/*
 * Gives typed access to the fragment_record_plaza_topman layout. Its RelativeLayout root holds
 * five level TextViews, an empty-state TextView, a HorizontalScrollView, a RecyclerView and a
 * SwipeRefreshLayout. Both inflate overloads end in bind, which looks up the nine children one by
 * one and returns a binding only when every lookup succeeds. The first missing child ends binding
 * with a NullPointerException naming its resource, so a layout lacking any of these views cannot
 * be bound at all. Afterwards callers use the final public fields directly, and the stored
 * references never change.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class FragmentRecordPlazaTopmanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnTopmanLevelFive;

  @NonNull
  public final TextView btnTopmanLevelFour;

  @NonNull
  public final TextView btnTopmanLevelOne;

  @NonNull
  public final TextView btnTopmanLevelThree;

  @NonNull
  public final TextView btnTopmanLevelTwo;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final HorizontalScrollView levelScrollView;

  @NonNull
  public final RecyclerView topmanListRecyclerView;

  @NonNull
  public final SwipeRefreshLayout topmanSwipeRefreshLayout;

  /**
   * The five level TextViews and emptyView share one type. Swapping two of them here, or in the
   * call at the end of bind, still compiles but wires a field to the wrong view. Keep both
   * argument lists in the same order as the fields.
   */
  private FragmentRecordPlazaTopmanBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnTopmanLevelFive, @NonNull TextView btnTopmanLevelFour,
      @NonNull TextView btnTopmanLevelOne, @NonNull TextView btnTopmanLevelThree,
      @NonNull TextView btnTopmanLevelTwo, @NonNull TextView emptyView,
      @NonNull HorizontalScrollView levelScrollView,
      @NonNull RecyclerView topmanListRecyclerView,
      @NonNull SwipeRefreshLayout topmanSwipeRefreshLayout) {
    this.rootView = rootView;
    this.btnTopmanLevelFive = btnTopmanLevelFive;
    this.btnTopmanLevelFour = btnTopmanLevelFour;
    this.btnTopmanLevelOne = btnTopmanLevelOne;
    this.btnTopmanLevelThree = btnTopmanLevelThree;
    this.btnTopmanLevelTwo = btnTopmanLevelTwo;
    this.emptyView = emptyView;
    this.levelScrollView = levelScrollView;
    this.topmanListRecyclerView = topmanListRecyclerView;
    this.topmanSwipeRefreshLayout = topmanSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordPlazaTopmanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordPlazaTopmanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. With attachToParent true, the root is added by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_record_plaza_topman, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordPlazaTopmanBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups follow alphabetical field order: five, four, one, three, two, then the remaining
    // views. So if both btn_topman_level_five and btn_topman_level_one are absent, the message
    // names btn_topman_level_five.
    missingId: {
      id = R.id.btn_topman_level_five;
      TextView btnTopmanLevelFive = ViewBindings.findChildViewById(rootView, id);
      if (btnTopmanLevelFive == null) {
        break missingId;
      }

      id = R.id.btn_topman_level_four;
      TextView btnTopmanLevelFour = ViewBindings.findChildViewById(rootView, id);
      if (btnTopmanLevelFour == null) {
        break missingId;
      }

      id = R.id.btn_topman_level_one;
      TextView btnTopmanLevelOne = ViewBindings.findChildViewById(rootView, id);
      if (btnTopmanLevelOne == null) {
        break missingId;
      }

      id = R.id.btn_topman_level_three;
      TextView btnTopmanLevelThree = ViewBindings.findChildViewById(rootView, id);
      if (btnTopmanLevelThree == null) {
        break missingId;
      }

      id = R.id.btn_topman_level_two;
      TextView btnTopmanLevelTwo = ViewBindings.findChildViewById(rootView, id);
      if (btnTopmanLevelTwo == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.level_scrollview;
      HorizontalScrollView levelScrollView = ViewBindings.findChildViewById(rootView, id);
      if (levelScrollView == null) {
        break missingId;
      }

      id = R.id.topman_list_recyclerview;
      RecyclerView topmanListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (topmanListRecyclerView == null) {
        break missingId;
      }

      id = R.id.topman_swipeRefreshLayout;
      SwipeRefreshLayout topmanSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (topmanSwipeRefreshLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a RelativeLayout.
      return new FragmentRecordPlazaTopmanBinding((RelativeLayout) rootView, btnTopmanLevelFive,
          btnTopmanLevelFour, btnTopmanLevelOne, btnTopmanLevelThree, btnTopmanLevelTwo, emptyView,
          levelScrollView, topmanListRecyclerView, topmanSwipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
