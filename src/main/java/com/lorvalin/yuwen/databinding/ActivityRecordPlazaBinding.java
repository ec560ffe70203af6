/*
 * Inflates or wraps the activity_record_plaza layout and keeps typed references to six child
 * views, including an androidx ViewPager, next to its LinearLayout root. The inflate overloads
 * feed their root into bind. bind resolves each ID in order and constructs the binding only when
 * all six are found; otherwise it throws a NullPointerException with the resource name of the
 * first absent view.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lorvalin.yuwen.R;

public final class ActivityRecordPlazaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAudioMine;

  @NonNull
  public final TextView btnAudioPlaza;

  /**
   * This is an androidx.viewpager ViewPager, so the layout must use that class or a subclass for
   * the cast in bind to succeed.
   */
  @NonNull
  public final ViewPager findContentViewpager;

  @NonNull
  public final ImageView findSearchBtn;

  /**
   * Filled from the ID header_back_button_id, which does not match the field name.
   */
  @NonNull
  public final Button headerBackButton;

  @NonNull
  public final ImageView musicPlayingViewImg;

  /**
   * Private, so the only instances are those bind builds once every view has been found.
   */
  private ActivityRecordPlazaBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAudioMine, @NonNull TextView btnAudioPlaza,
      @NonNull ViewPager findContentViewpager, @NonNull ImageView findSearchBtn,
      @NonNull Button headerBackButton, @NonNull ImageView musicPlayingViewImg) {
    this.rootView = rootView;
    this.btnAudioMine = btnAudioMine;
    this.btnAudioPlaza = btnAudioPlaza;
    this.findContentViewpager = findContentViewpager;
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
  public static ActivityRecordPlazaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the inflated root detached, and its XML layout parameters are not
    // resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordPlazaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the layout root, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.activity_record_plaza, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordPlazaBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // A failed lookup breaks out of this block, skipping the return, with id holding that view's
    // ID for the error message.
    missingId: {
      id = R.id.btn_audio_mine;
      TextView btnAudioMine = ViewBindings.findChildViewById(rootView, id);
      if (btnAudioMine == null) {
        break missingId;
      }

      id = R.id.btn_audio_plaza;
      TextView btnAudioPlaza = ViewBindings.findChildViewById(rootView, id);
      if (btnAudioPlaza == null) {
        break missingId;
      }

      id = R.id.find_content_viewpager;
      ViewPager findContentViewpager = ViewBindings.findChildViewById(rootView, id);
      if (findContentViewpager == null) {
        break missingId;
      }

      id = R.id.find_search_btn;
      ImageView findSearchBtn = ViewBindings.findChildViewById(rootView, id);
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

      // Throws ClassCastException if the layout's top view is not a LinearLayout.
      return new ActivityRecordPlazaBinding((LinearLayout) rootView, btnAudioMine, btnAudioPlaza,
          findContentViewpager, findSearchBtn, headerBackButton, musicPlayingViewImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
