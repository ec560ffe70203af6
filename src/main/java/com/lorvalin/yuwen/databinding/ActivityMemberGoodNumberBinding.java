/*
 * Gives typed access to the views of the activity_member_good_number layout. Both inflate
 * overloads inflate the layout and pass its root to bind, which can also be used alone on a root
 * inflated elsewhere. bind looks up six ids in a fixed order and builds an instance only when all
 * of them are found. Otherwise it throws, naming the first id it could not find.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ActivityMemberGoodNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnChange;

  @NonNull
  public final TextView btnSelect;

  @NonNull
  public final ImageButton buttonTitle;

  /**
   * Bound from the header_id id, so the field name does not match the id it is looked up by.
   */
  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RecyclerView numberRecyclerview;

  @NonNull
  public final TextView settingTitle;

  private ActivityMemberGoodNumberBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnChange, @NonNull TextView btnSelect, @NonNull ImageButton buttonTitle,
      @NonNull RelativeLayout headerLayout, @NonNull RecyclerView numberRecyclerview,
      @NonNull TextView settingTitle) {
    this.rootView = rootView;
    this.btnChange = btnChange;
    this.btnSelect = btnSelect;
    this.buttonTitle = buttonTitle;
    this.headerLayout = headerLayout;
    this.numberRecyclerview = numberRecyclerview;
    this.settingTitle = settingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberGoodNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberGoodNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build the root's
    // LayoutParams. Adding to parent is done separately below, and when attachToParent is true
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_member_good_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberGoodNumberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.btn_change;
      TextView btnChange = ViewBindings.findChildViewById(rootView, id);
      if (btnChange == null) {
        break missingId;
      }

      id = R.id.btn_select;
      TextView btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.buttonTitle;
      ImageButton buttonTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitle == null) {
        break missingId;
      }

      id = R.id.header_id;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.number_recyclerview;
      RecyclerView numberRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (numberRecyclerview == null) {
        break missingId;
      }

      id = R.id.setting_title;
      TextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type fails here with
      // ClassCastException even after all ids were found.
      return new ActivityMemberGoodNumberBinding((LinearLayout) rootView, btnChange, btnSelect,
          buttonTitle, headerLayout, numberRecyclerview, settingTitle);
    }
    // getResourceName yields the full package:id/name form. For example, if btn_change is found
    // and btn_select is not, the message names btn_select and the four later ids are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
