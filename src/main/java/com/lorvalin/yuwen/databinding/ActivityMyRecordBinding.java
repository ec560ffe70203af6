/*
 * Wraps the inflated activity_my_record layout, a RelativeLayout root holding a back button,
 * header bar, tab layout, view pager and an image view, in an object with one final field per
 * view. Both inflate overloads end in bind, which looks up each child under the root and builds
 * the instance only when all five are found; otherwise it throws. getRoot returns the same root
 * view that bind received.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorvalin.yuwen.R;

public final class ActivityMyRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ViewPager contentViewpager;

  @NonNull
  public final RelativeLayout headerBar;

  @NonNull
  public final ImageView mineMusicPlayingViewImg;

  @NonNull
  public final TabLayout recordTabLayout;

  private ActivityMyRecordBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull ViewPager contentViewpager, @NonNull RelativeLayout headerBar,
      @NonNull ImageView mineMusicPlayingViewImg, @NonNull TabLayout recordTabLayout) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.contentViewpager = contentViewpager;
    this.headerBar = headerBar;
    this.mineMusicPlayingViewImg = mineMusicPlayingViewImg;
    this.recordTabLayout = recordTabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from the
    // parent. The view is then attached by hand, so bind always receives the layout's own root
    // rather than the parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_my_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // This is a labeled block. Any failed lookup breaks out past the return to the throw below,
    // and id still holds the id that was not found.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.content_viewpager;
      ViewPager contentViewpager = ViewBindings.findChildViewById(rootView, id);
      if (contentViewpager == null) {
        break missingId;
      }

      id = R.id.header_bar;
      RelativeLayout headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.mine_music_playing_view_img;
      ImageView mineMusicPlayingViewImg = ViewBindings.findChildViewById(rootView, id);
      if (mineMusicPlayingViewImg == null) {
        break missingId;
      }

      id = R.id.record_tab_layout;
      TabLayout recordTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordTabLayout == null) {
        break missingId;
      }

      // The root itself is cast, so bind must be given the layout's RelativeLayout root; a root of
      // another type fails with ClassCastException.
      return new ActivityMyRecordBinding((RelativeLayout) rootView, btnBack, contentViewpager,
          headerBar, mineMusicPlayingViewImg, recordTabLayout);
    }
    // getResourceName turns the int id into the full package:id/name form, so a missing tab layout
    // is reported as com.lorvalin.yuwen:id/record_tab_layout. The local variable shares the
    // label's name, which Java allows because labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
