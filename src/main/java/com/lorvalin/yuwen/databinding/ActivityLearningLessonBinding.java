/*
 * Binds the sixteen required views of the activity_learning_lesson layout to final fields, among
 * them buttons, text labels, a top banner, a tab layout, a view pager, a loading indicator and a
 * banner container. inflate builds the tree and optionally attaches it. bind checks each ID under
 * the root in a fixed order and stops at the first one not found, and the private constructor
 * stores the results. The library and custom view classes are only located and typed here; no
 * setup, such as linking the tabs to the pager, is done.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.android.material.tabs.TabLayout;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.AutoAspectFrameLayout;

public final class ActivityLearningLessonBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomBuyContainer;

  @NonNull
  public final ImageView backButton;

  /**
   * Bound as a FrameLayout rather than a button class, so callers get only the container type.
   */
  @NonNull
  public final FrameLayout buyButton;

  @NonNull
  public final ImageView previewButton;

  @NonNull
  public final TextView startButton;

  @NonNull
  public final LinearLayout buyMenuLeftView;

  @NonNull
  public final TextView buyMenuRightView;

  @NonNull
  public final ConvenientBanner topBanner;

  @NonNull
  public final TextView expiredTimeText;

  @NonNull
  public final TextView regCountText;

  @NonNull
  public final TextView resFreeText;

  /**
   * tabLayout and lessonViewPager are found separately; nothing here links them.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager lessonViewPager;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final AutoAspectFrameLayout recommendBannerContainer;

  @NonNull
  public final TextView titleText;

  /**
   * Six parameters are TextView, so two swapped in the call from bind would still compile but bind
   * the wrong labels; the argument order there must match this list.
   */
  private ActivityLearningLessonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomBuyContainer, @NonNull ImageView backButton,
      @NonNull FrameLayout buyButton, @NonNull ImageView previewButton,
      @NonNull TextView startButton, @NonNull LinearLayout buyMenuLeftView,
      @NonNull TextView buyMenuRightView, @NonNull ConvenientBanner topBanner,
      @NonNull TextView expiredTimeText, @NonNull TextView regCountText,
      @NonNull TextView resFreeText, @NonNull TabLayout tabLayout,
      @NonNull ViewPager lessonViewPager, @NonNull ProgressBar loadingView,
      @NonNull AutoAspectFrameLayout recommendBannerContainer, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bottomBuyContainer = bottomBuyContainer;
    this.backButton = backButton;
    this.buyButton = buyButton;
    this.previewButton = previewButton;
    this.startButton = startButton;
    this.buyMenuLeftView = buyMenuLeftView;
    this.buyMenuRightView = buyMenuRightView;
    this.topBanner = topBanner;
    this.expiredTimeText = expiredTimeText;
    this.regCountText = regCountText;
    this.resFreeText = resFreeText;
    this.tabLayout = tabLayout;
    this.lessonViewPager = lessonViewPager;
    this.loadingView = loadingView;
    this.recommendBannerContainer = recommendBannerContainer;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLearningLessonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLearningLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded, so the returned view is the layout root; parent only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.activity_learning_lesson, parent, false);
    // A null parent here throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLearningLessonBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out on null with id still naming it, so only the first absent view is
    // reported: if lesson_viewpager and loading_view are both missing, the message names
    // lesson_viewpager.
    missingId: {
      id = R.id.bottom_buy_container;
      LinearLayout bottomBuyContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomBuyContainer == null) {
        break missingId;
      }

      id = R.id.btn_back;
      // This layout uses btn_back, not image_back_btn, and types it as ImageView.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      FrameLayout buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.btn_lesson_preview;
      ImageView previewButton = ViewBindings.findChildViewById(rootView, id);
      if (previewButton == null) {
        break missingId;
      }

      id = R.id.btn_lesson_start;
      TextView startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.buy_menu_left_view;
      LinearLayout buyMenuLeftView = ViewBindings.findChildViewById(rootView, id);
      if (buyMenuLeftView == null) {
        break missingId;
      }

      id = R.id.buy_menu_right_view;
      TextView buyMenuRightView = ViewBindings.findChildViewById(rootView, id);
      if (buyMenuRightView == null) {
        break missingId;
      }

      id = R.id.lesson_banner_top;
      ConvenientBanner topBanner = ViewBindings.findChildViewById(rootView, id);
      if (topBanner == null) {
        break missingId;
      }

      id = R.id.lesson_expired_time_text;
      TextView expiredTimeText = ViewBindings.findChildViewById(rootView, id);
      if (expiredTimeText == null) {
        break missingId;
      }

      id = R.id.lesson_reg_count_text;
      TextView regCountText = ViewBindings.findChildViewById(rootView, id);
      if (regCountText == null) {
        break missingId;
      }

      id = R.id.lesson_res_free_text;
      TextView resFreeText = ViewBindings.findChildViewById(rootView, id);
      if (resFreeText == null) {
        break missingId;
      }

      id = R.id.lesson_tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.lesson_viewpager;
      ViewPager lessonViewPager = ViewBindings.findChildViewById(rootView, id);
      if (lessonViewPager == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recommend_banner_top_container;
      // The lookup result is cast to AutoAspectFrameLayout; a view of another class under this ID
      // throws ClassCastException instead of taking the missing-ID path.
      AutoAspectFrameLayout recommendBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (recommendBannerContainer == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ActivityLearningLessonBinding((LinearLayout) rootView, bottomBuyContainer,
          backButton, buyButton, previewButton, startButton, buyMenuLeftView, buyMenuRightView,
          topBanner, expiredTimeText, regCountText, resFreeText, tabLayout, lessonViewPager,
          loadingView, recommendBannerContainer, titleText);
    }
    // getResourceName turns the failing numeric ID into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
