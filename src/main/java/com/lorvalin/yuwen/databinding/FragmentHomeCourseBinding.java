/*
 * Binds the fragment_home_course layout: its root LinearLayout, a TabLayout and a ViewPager.
 * inflate builds the view tree and passes its root to bind, which looks up both children by id and
 * either returns a binding with both fields set or throws naming the first id it could not find.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorvalin.yuwen.R;

public final class FragmentHomeCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout courseTabLayout;

  @NonNull
  public final ViewPager privilegeViewPager;

  private FragmentHomeCourseBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout courseTabLayout, @NonNull ViewPager privilegeViewPager) {
    this.rootView = rootView;
    this.courseTabLayout = courseTabLayout;
    this.privilegeViewPager = privilegeViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the layout root rather than parent, so
    // bind receives the tree it searches; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeCourseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The tab layout is checked first, so when both views are missing the message names
      // course_tab_layout.
      id = R.id.course_tab_layout;
      TabLayout courseTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (courseTabLayout == null) {
        break missingId;
      }

      id = R.id.privilege_viewpager;
      ViewPager privilegeViewPager = ViewBindings.findChildViewById(rootView, id);
      if (privilegeViewPager == null) {
        break missingId;
      }

      // Any root other than a LinearLayout makes this cast throw.
      return new FragmentHomeCourseBinding((LinearLayout) rootView, courseTabLayout,
          privilegeViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
