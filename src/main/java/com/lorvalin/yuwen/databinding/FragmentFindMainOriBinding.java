/*
 * Holds direct references to the root LinearLayout and six child views of the
 * fragment_find_main_ori layout: a ViewPager, three Buttons, a RelativeLayout and an ImageView.
 * Callers get an instance either from inflate, which builds the layout and hands its root to bind,
 * or from bind on a view tree they already have. bind looks up each child by id and stops at the
 * first one it cannot find, throwing rather than returning a partly filled binding, so every
 * public field is non-null once an instance exists.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lorvalin.yuwen.R;

public final class FragmentFindMainOriBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager contentViewPager;

  @NonNull
  public final Button friendPublishButton;

  @NonNull
  public final Button recommendButton;

  @NonNull
  public final RelativeLayout searchButton;

  @NonNull
  public final Button zixunButton;

  @NonNull
  public final ImageView musicPlayingImage;

  /**
   * Private, so instances come only from bind, after every lookup has already succeeded.
   */
  private FragmentFindMainOriBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager contentViewPager, @NonNull Button friendPublishButton,
      @NonNull Button recommendButton, @NonNull RelativeLayout searchButton,
      @NonNull Button zixunButton, @NonNull ImageView musicPlayingImage) {
    this.rootView = rootView;
    this.contentViewPager = contentViewPager;
    this.friendPublishButton = friendPublishButton;
    this.recommendButton = recommendButton;
    this.searchButton = searchButton;
    this.zixunButton = zixunButton;
    this.musicPlayingImage = musicPlayingImage;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the layout root gets no LayoutParams built from
   * a parent.
   */
  @NonNull
  public static FragmentFindMainOriBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindMainOriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent while still
    // returning the inflated root, which bind needs; attaching is done just below instead. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_find_main_ori, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindMainOriBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first missing view. Example: if
    // find_recommend_btn is absent, the viewpager and friend publish lookups pass, the block
    // breaks at find_recommend_btn, and only that id is reported, even if later ids are missing
    // too.
    missingId: {
      id = R.id.find_content_viewpager;
      ViewPager contentViewPager = ViewBindings.findChildViewById(rootView, id);
      if (contentViewPager == null) {
        break missingId;
      }

      id = R.id.find_friend_publish_btn;
      Button friendPublishButton = ViewBindings.findChildViewById(rootView, id);
      if (friendPublishButton == null) {
        break missingId;
      }

      id = R.id.find_recommend_btn;
      Button recommendButton = ViewBindings.findChildViewById(rootView, id);
      if (recommendButton == null) {
        break missingId;
      }

      id = R.id.find_search_btn;
      RelativeLayout searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.find_zixun_btn;
      Button zixunButton = ViewBindings.findChildViewById(rootView, id);
      if (zixunButton == null) {
        break missingId;
      }

      id = R.id.music_playing_view_img;
      ImageView musicPlayingImage = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayingImage == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentFindMainOriBinding((LinearLayout) rootView, contentViewPager,
          friendPublishButton, recommendButton, searchButton, zixunButton, musicPlayingImage);
    }
    // id still holds the lookup that failed, giving a readable name such as
    // "com.lorvalin.yuwen:id/find_zixun_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
