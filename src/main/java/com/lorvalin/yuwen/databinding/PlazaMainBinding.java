/*
 * Gives typed access to the plaza_main layout: a ViewPager, three Buttons, a RelativeLayout used
 * as a search control, a back Button and an ImageView, under a LinearLayout root. inflate loads
 * the layout and passes the root to bind. bind looks up the seven children in a fixed order, each
 * ID set into id before its lookup. Only if all are found does it build the holder; otherwise it
 * throws, naming the first absent ID.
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

public final class PlazaMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An androidx ViewPager; the view with this ID must be that class or a subclass, or the typed
   * lookup in bind throws ClassCastException.
   */
  @NonNull
  public final ViewPager findContentViewpager;

  @NonNull
  public final Button findFriendBtn;

  @NonNull
  public final Button findHotBtn;

  @NonNull
  public final Button findNewestBtn;

  /**
   * Typed as RelativeLayout despite the button name, so bind expects a RelativeLayout, or a
   * subclass, under find_search_btn.
   */
  @NonNull
  public final RelativeLayout findSearchBtn;

  /**
   * Found under header_back_button_id, the same ID NewsMainBinding uses for its back button.
   */
  @NonNull
  public final Button headerBackButton;

  @NonNull
  public final ImageView musicPlayingViewImg;

  private PlazaMainBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager findContentViewpager, @NonNull Button findFriendBtn,
      @NonNull Button findHotBtn, @NonNull Button findNewestBtn,
      @NonNull RelativeLayout findSearchBtn, @NonNull Button headerBackButton,
      @NonNull ImageView musicPlayingViewImg) {
    this.rootView = rootView;
    this.findContentViewpager = findContentViewpager;
    this.findFriendBtn = findFriendBtn;
    this.findHotBtn = findHotBtn;
    this.findNewestBtn = findNewestBtn;
    this.findSearchBtn = findSearchBtn;
    this.headerBackButton = headerBackButton;
    this.musicPlayingViewImg = musicPlayingViewImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlazaMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlazaMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; a non-null parent only supplies layout params, and addView attaches,
    // which throws on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.plaza_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlazaMainBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves this block for the throw, with id naming the lookup that returned null.
    missingId: {
      id = R.id.find_content_viewpager;
      ViewPager findContentViewpager = ViewBindings.findChildViewById(rootView, id);
      if (findContentViewpager == null) {
        break missingId;
      }

      id = R.id.find_friend_btn;
      Button findFriendBtn = ViewBindings.findChildViewById(rootView, id);
      if (findFriendBtn == null) {
        break missingId;
      }

      id = R.id.find_hot_btn;
      Button findHotBtn = ViewBindings.findChildViewById(rootView, id);
      if (findHotBtn == null) {
        break missingId;
      }

      // Example: if find_newest_btn is missing, the ViewPager and the friend and hot buttons were
      // found, but the search, back and image lookups never run. The message names
      // find_newest_btn.
      id = R.id.find_newest_btn;
      Button findNewestBtn = ViewBindings.findChildViewById(rootView, id);
      if (findNewestBtn == null) {
        break missingId;
      }

      id = R.id.find_search_btn;
      RelativeLayout findSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (findSearchBtn == null) {
        break missingId;
      }

      id = R.id.header_back_button_id;
      Button headerBackButton = ViewBindings.findChildViewById(rootView, id);
      if (headerBackButton == null) {
        break missingId;
      }

      id = R.id.music_playing_view_img;
      ImageView musicPlayingViewImg = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayingViewImg == null) {
        break missingId;
      }

      // The cast to LinearLayout is reached only after all seven lookups succeed.
      return new PlazaMainBinding((LinearLayout) rootView, findContentViewpager, findFriendBtn,
          findHotBtn, findNewestBtn, findSearchBtn, headerBackButton, musicPlayingViewImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
