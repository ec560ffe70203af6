/*
 * Gives typed access to the fragment_record_plaza_mine layout: a LinearLayout root with three
 * Buttons and a ViewPager. inflate creates the view tree and delegates to bind. bind looks up the
 * four children in alphabetical order of field name and constructs the binding only after every
 * lookup succeeds; otherwise it throws a NullPointerException naming the first missing id. Callers
 * then read the views straight from the public final fields, with no further lookups.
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

public final class FragmentRecordPlazaMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button myFriendsBtn;

  @NonNull
  public final Button myLocalBtn;

  @NonNull
  public final Button myPublishBtn;

  @NonNull
  public final ViewPager plazaMineContentViewpager;

  /**
   * Only bind calls this, after null-checking each view, so every public field stays non-null for
   * the life of the instance.
   */
  private FragmentRecordPlazaMineBinding(@NonNull LinearLayout rootView,
      @NonNull Button myFriendsBtn, @NonNull Button myLocalBtn, @NonNull Button myPublishBtn,
      @NonNull ViewPager plazaMineContentViewpager) {
    this.rootView = rootView;
    this.myFriendsBtn = myFriendsBtn;
    this.myLocalBtn = myLocalBtn;
    this.myPublishBtn = myPublishBtn;
    this.plazaMineContentViewpager = plazaMineContentViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordPlazaMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordPlazaMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation and attachment apart. When attachToParent is true, parent must
    // be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_record_plaza_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordPlazaMineBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.my_friends_btn;
      Button myFriendsBtn = ViewBindings.findChildViewById(rootView, id);
      if (myFriendsBtn == null) {
        break missingId;
      }

      id = R.id.my_local_btn;
      Button myLocalBtn = ViewBindings.findChildViewById(rootView, id);
      if (myLocalBtn == null) {
        break missingId;
      }

      id = R.id.my_publish_btn;
      Button myPublishBtn = ViewBindings.findChildViewById(rootView, id);
      if (myPublishBtn == null) {
        break missingId;
      }

      id = R.id.plaza_mine_content_viewpager;
      ViewPager plazaMineContentViewpager = ViewBindings.findChildViewById(rootView, id);
      if (plazaMineContentViewpager == null) {
        break missingId;
      }

      return new FragmentRecordPlazaMineBinding((LinearLayout) rootView, myFriendsBtn, myLocalBtn,
          myPublishBtn, plazaMineContentViewpager);
    }
    // For example, if my_local_btn is absent, id still holds R.id.my_local_btn. The message then
    // ends with its full name in package:type/entry form, com.lorvalin.yuwen:id/my_local_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
