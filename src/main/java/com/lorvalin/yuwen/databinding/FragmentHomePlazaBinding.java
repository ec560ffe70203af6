/*
 * Binds the fragment_home_plaza layout: a LinearLayout root holding a TabLayout and a
 * SensitiveViewPager from the app's own view package. inflate builds the tree and passes its root
 * to bind, which resolves both children by id and throws naming the first one that is absent, so a
 * returned binding always has both fields non-null.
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

import com.google.android.material.tabs.TabLayout;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.SensitiveViewPager;

public final class FragmentHomePlazaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout plazaTabLayout;

  @NonNull
  public final SensitiveViewPager plazaViewPager;

  private FragmentHomePlazaBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout plazaTabLayout, @NonNull SensitiveViewPager plazaViewPager) {
    this.rootView = rootView;
    this.plazaTabLayout = plazaTabLayout;
    this.plazaViewPager = plazaViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomePlazaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePlazaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching yields the layout root itself for bind;
    // attaching, when asked for, is done by addView afterwards.
    View root = inflater.inflate(R.layout.fragment_home_plaza, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomePlazaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.plaza_tab_layout;
      TabLayout plazaTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (plazaTabLayout == null) {
        break missingId;
      }

      id = R.id.plaza_viewpager;
      // The found view is assigned straight to SensitiveViewPager, so a view with this id of
      // another class throws ClassCastException rather than breaking out.
      SensitiveViewPager plazaViewPager = ViewBindings.findChildViewById(rootView, id);
      if (plazaViewPager == null) {
        break missingId;
      }

      return new FragmentHomePlazaBinding((LinearLayout) rootView, plazaTabLayout, plazaViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
