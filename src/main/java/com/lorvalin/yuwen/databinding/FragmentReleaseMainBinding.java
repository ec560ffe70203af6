/*
 * Gives typed access to the fragment_release_main layout: a LinearLayout root with four Buttons
 * and a ViewPager. Either inflate overload inflates the layout and passes its root to bind. bind
 * fetches the five children by id in alphabetical field order and returns a binding only if none
 * is missing; otherwise it throws a NullPointerException naming the first absent id. The public
 * final fields then let callers reach each view without further lookups.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lorvalin.yuwen.R;

public final class FragmentReleaseMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button releaseBackButton;

  @NonNull
  public final ViewPager releaseContentViewpager;

  @NonNull
  public final Button releaseFriendPublishBtn;

  @NonNull
  public final Button releaseMyBtn;

  @NonNull
  public final Button releaseOtherPublishBtn;

  /**
   * The four Button arguments share one type, so passing them in the wrong order compiles but ties
   * a field to the wrong button. The call in bind must list them in the same order as these
   * parameters.
   */
  private FragmentReleaseMainBinding(@NonNull LinearLayout rootView,
      @NonNull Button releaseBackButton, @NonNull ViewPager releaseContentViewpager,
      @NonNull Button releaseFriendPublishBtn, @NonNull Button releaseMyBtn,
      @NonNull Button releaseOtherPublishBtn) {
    this.rootView = rootView;
    this.releaseBackButton = releaseBackButton;
    this.releaseContentViewpager = releaseContentViewpager;
    this.releaseFriendPublishBtn = releaseFriendPublishBtn;
    this.releaseMyBtn = releaseMyBtn;
    this.releaseOtherPublishBtn = releaseOtherPublishBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReleaseMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReleaseMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params. Attaching is a separate addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_release_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReleaseMainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.release_back_button;
      Button releaseBackButton = ViewBindings.findChildViewById(rootView, id);
      if (releaseBackButton == null) {
        break missingId;
      }

      // The ViewPager is looked up second because lookups follow alphabetical field order. So a
      // missing release_back_button is reported ahead of it.
      id = R.id.release_content_viewpager;
      ViewPager releaseContentViewpager = ViewBindings.findChildViewById(rootView, id);
      if (releaseContentViewpager == null) {
        break missingId;
      }

      id = R.id.release_friend_publish_btn;
      Button releaseFriendPublishBtn = ViewBindings.findChildViewById(rootView, id);
      if (releaseFriendPublishBtn == null) {
        break missingId;
      }

      id = R.id.release_my_btn;
      Button releaseMyBtn = ViewBindings.findChildViewById(rootView, id);
      if (releaseMyBtn == null) {
        break missingId;
      }

      id = R.id.release_other_publish_btn;
      Button releaseOtherPublishBtn = ViewBindings.findChildViewById(rootView, id);
      if (releaseOtherPublishBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind receives a root that is not a LinearLayout.
      return new FragmentReleaseMainBinding((LinearLayout) rootView, releaseBackButton,
          releaseContentViewpager, releaseFriendPublishBtn, releaseMyBtn, releaseOtherPublishBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
