/*
 * Gives typed access to the views of the activity_mine_privilege_list layout, which holds a
 * material TabLayout and a ViewPager along with header views. The inflate overloads inflate the
 * layout and hand its root to bind, and bind may also be called on an existing root. bind requires
 * all six ids and looks them up in a fixed order. It throws, naming the first missing id, instead
 * of returning a partial binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorvalin.yuwen.R;

public final class ActivityMinePrivilegeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from header_id; the field name does not follow the id.
   */
  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * The tab strip and the pager are bound separately and nothing here links them. Tabs do not
   * follow page changes until a caller connects them, for example with
   * TabLayout.setupWithViewPager.
   */
  @NonNull
  public final TabLayout privilegeTabLayout;

  @NonNull
  public final ViewPager privilegeViewpager;

  /**
   * Bound from setting_close_button_id, the same id the VIP binding uses for its close button.
   */
  @NonNull
  public final ImageButton settingCloseButton;

  @NonNull
  public final TextView settingFeedback;

  @NonNull
  public final TextView settingTitle;

  private ActivityMinePrivilegeListBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout headerLayout, @NonNull TabLayout privilegeTabLayout,
      @NonNull ViewPager privilegeViewpager, @NonNull ImageButton settingCloseButton,
      @NonNull TextView settingFeedback, @NonNull TextView settingTitle) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.privilegeTabLayout = privilegeTabLayout;
    this.privilegeViewpager = privilegeViewpager;
    this.settingCloseButton = settingCloseButton;
    this.settingFeedback = settingFeedback;
    this.settingTitle = settingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMinePrivilegeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMinePrivilegeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams for that parent without
    // adding it. The addView below attaches on request and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_mine_privilege_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMinePrivilegeListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.header_id;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.privilege_tab_layout;
      TabLayout privilegeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (privilegeTabLayout == null) {
        break missingId;
      }

      id = R.id.privilege_viewpager;
      ViewPager privilegeViewpager = ViewBindings.findChildViewById(rootView, id);
      if (privilegeViewpager == null) {
        break missingId;
      }

      id = R.id.setting_close_button_id;
      ImageButton settingCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (settingCloseButton == null) {
        break missingId;
      }

      id = R.id.setting_feedback;
      TextView settingFeedback = ViewBindings.findChildViewById(rootView, id);
      if (settingFeedback == null) {
        break missingId;
      }

      id = R.id.setting_title;
      TextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast also requires a LinearLayout root.
      return new ActivityMinePrivilegeListBinding((LinearLayout) rootView, headerLayout,
          privilegeTabLayout, privilegeViewpager, settingCloseButton, settingFeedback, settingTitle);
    }
    // If setting_feedback alone is missing, the first four lookups succeed, setting_title is never
    // checked, and the message names setting_feedback.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
