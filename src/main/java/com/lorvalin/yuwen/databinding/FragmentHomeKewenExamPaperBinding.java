/*
 * Binds the fragment_home_kewen_exam_paper layout to its root LinearLayout, a TabLayout and a
 * ViewPager. The ids it looks up, course_tab_layout and privilege_viewpager, are the same ones
 * FragmentHomeCourseBinding uses; lookups search only the tree passed to bind, so the two bindings
 * never read each other's views. inflate creates the tree and defers to bind, which throws naming
 * the first missing id.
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

public final class FragmentHomeKewenExamPaperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout courseTabLayout;

  @NonNull
  public final ViewPager privilegeViewPager;

  private FragmentHomeKewenExamPaperBinding(@NonNull LinearLayout rootView,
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
  public static FragmentHomeKewenExamPaperBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the returned root is detached and gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeKewenExamPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_kewen_exam_paper, parent, false);
    if (attachToParent) {
      // addView is called on parent, so a true attachToParent with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeKewenExamPaperBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // Reached only when both lookups found a view; the root must be a LinearLayout for this
      // cast.
      return new FragmentHomeKewenExamPaperBinding((LinearLayout) rootView, courseTabLayout,
          privilegeViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
