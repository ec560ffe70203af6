/*
 * Gives typed access to the views of the fragment_record_plaza_audio layout. Either inflate
 * overload inflates the layout and passes its root to bind. bind looks up one ImageView, four
 * Buttons and a ViewPager by id, and builds the binding only when all six exist. If any is
 * missing, it throws a NullPointerException naming that view's resource. The fields are final and
 * set once, so the view references never change after bind returns.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lorvalin.yuwen.R;

public final class FragmentRecordPlazaAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnRecordGameStart;

  @NonNull
  public final Button findCheckBtn;

  @NonNull
  public final Button findHotBtn;

  @NonNull
  public final Button findNewestBtn;

  @NonNull
  public final Button findTopmanBtn;

  @NonNull
  public final ViewPager plazaPublishContentViewpager;

  /**
   * Private, so every instance comes from bind, which has already null-checked each argument; the
   * public fields are therefore never null.
   */
  private FragmentRecordPlazaAudioBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnRecordGameStart, @NonNull Button findCheckBtn,
      @NonNull Button findHotBtn, @NonNull Button findNewestBtn, @NonNull Button findTopmanBtn,
      @NonNull ViewPager plazaPublishContentViewpager) {
    this.rootView = rootView;
    this.btnRecordGameStart = btnRecordGameStart;
    this.findCheckBtn = findCheckBtn;
    this.findHotBtn = findHotBtn;
    this.findNewestBtn = findNewestBtn;
    this.findTopmanBtn = findTopmanBtn;
    this.plazaPublishContentViewpager = plazaPublishContentViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordPlazaAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's own layout_ attributes get no LayoutParams from a container,
    // and the caller must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordPlazaAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed at false so parent only shapes the layout params. Attaching, when
    // asked for, is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_record_plaza_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordPlazaAudioBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Reaching the return inside this block means all six lookups succeeded. Any break skips it
    // with id still set to the failing lookup.
    missingId: {
      id = R.id.btn_record_game_start;
      ImageView btnRecordGameStart = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordGameStart == null) {
        break missingId;
      }

      id = R.id.find_check_btn;
      Button findCheckBtn = ViewBindings.findChildViewById(rootView, id);
      if (findCheckBtn == null) {
        break missingId;
      }

      id = R.id.find_hot_btn;
      Button findHotBtn = ViewBindings.findChildViewById(rootView, id);
      if (findHotBtn == null) {
        break missingId;
      }

      id = R.id.find_newest_btn;
      Button findNewestBtn = ViewBindings.findChildViewById(rootView, id);
      if (findNewestBtn == null) {
        break missingId;
      }

      id = R.id.find_topman_btn;
      Button findTopmanBtn = ViewBindings.findChildViewById(rootView, id);
      if (findTopmanBtn == null) {
        break missingId;
      }

      id = R.id.plaza_publish_content_viewpager;
      ViewPager plazaPublishContentViewpager = ViewBindings.findChildViewById(rootView, id);
      if (plazaPublishContentViewpager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a LinearLayout,
      // such as a child view of this layout.
      return new FragmentRecordPlazaAudioBinding((LinearLayout) rootView, btnRecordGameStart,
          findCheckBtn, findHotBtn, findNewestBtn, findTopmanBtn, plazaPublishContentViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
