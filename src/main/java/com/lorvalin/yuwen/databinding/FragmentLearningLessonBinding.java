/*
 * Binds the fragment_learning_lesson layout, rooted in a FrameLayout, to twelve child views: a
 * banner, an app bar, three RecyclerViews, a swipe refresh layout of the app's own type, an
 * AutoAspectFrameLayout container, three TextViews and two FrameLayouts. inflate builds the tree
 * and passes its root to bind. bind looks the twelve ids up one at a time in a fixed order and
 * throws at the first one missing, so a returned binding has every field set. Each view's class
 * must match its field type, or the assignment throws ClassCastException.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.android.material.appbar.AppBarLayout;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.AutoAspectFrameLayout;
import com.lorvalin.yuwen.view.OnlyVerticalSwipeRefreshLayout;

public final class FragmentLearningLessonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConvenientBanner bannerScroll;

  @NonNull
  public final TextView btnMineLessonFail;

  @NonNull
  public final FrameLayout btnSearchMaterial;

  @NonNull
  public final AppBarLayout courseAppbarLayout;

  @NonNull
  public final RecyclerView courseRecyclerView;

  /**
   * Typed as the app's OnlyVerticalSwipeRefreshLayout; bind rejects a layout whose view with this
   * id is of another class.
   */
  @NonNull
  public final OnlyVerticalSwipeRefreshLayout courseSwipeRefreshLayout;

  @NonNull
  public final TextView failView;

  @NonNull
  public final RecyclerView lessonTagRecyclerView;

  @NonNull
  public final FrameLayout mineLessonFailView;

  @NonNull
  public final RecyclerView mineLessonRecyclerView;

  @NonNull
  public final TextView mineLessonText;

  @NonNull
  public final AutoAspectFrameLayout recommendBannerTopContainer;

  /**
   * Parameter order mirrors the lookup order in bind and the field order; keep all three in step
   * when adding a view, since neighbouring parameters share types such as RecyclerView and
   * TextView and a swap would still compile.
   */
  private FragmentLearningLessonBinding(@NonNull FrameLayout rootView,
      @NonNull ConvenientBanner bannerScroll, @NonNull TextView btnMineLessonFail,
      @NonNull FrameLayout btnSearchMaterial, @NonNull AppBarLayout courseAppbarLayout,
      @NonNull RecyclerView courseRecyclerView,
      @NonNull OnlyVerticalSwipeRefreshLayout courseSwipeRefreshLayout, @NonNull TextView failView,
      @NonNull RecyclerView lessonTagRecyclerView, @NonNull FrameLayout mineLessonFailView,
      @NonNull RecyclerView mineLessonRecyclerView, @NonNull TextView mineLessonText,
      @NonNull AutoAspectFrameLayout recommendBannerTopContainer) {
    this.rootView = rootView;
    this.bannerScroll = bannerScroll;
    this.btnMineLessonFail = btnMineLessonFail;
    this.btnSearchMaterial = btnSearchMaterial;
    this.courseAppbarLayout = courseAppbarLayout;
    this.courseRecyclerView = courseRecyclerView;
    this.courseSwipeRefreshLayout = courseSwipeRefreshLayout;
    this.failView = failView;
    this.lessonTagRecyclerView = lessonTagRecyclerView;
    this.mineLessonFailView = mineLessonFailView;
    this.mineLessonRecyclerView = mineLessonRecyclerView;
    this.mineLessonText = mineLessonText;
    this.recommendBannerTopContainer = recommendBannerTopContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLearningLessonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLearningLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but no attachment returns the FrameLayout root for bind and lets
    // parent supply layout params; a true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_learning_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLearningLessonBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run banner_scroll first and recommend_banner_top_container last. If, say,
    // fail_view and mine_lesson_text are both absent, the first six lookups succeed, the break
    // happens at fail_view, and only fail_view appears in the message; mine_lesson_text is
    // reported only after fail_view is restored.
    missingId: {
      id = R.id.banner_scroll;
      ConvenientBanner bannerScroll = ViewBindings.findChildViewById(rootView, id);
      if (bannerScroll == null) {
        break missingId;
      }

      id = R.id.btn_mine_lesson_fail;
      TextView btnMineLessonFail = ViewBindings.findChildViewById(rootView, id);
      if (btnMineLessonFail == null) {
        break missingId;
      }

      id = R.id.btn_search_material;
      FrameLayout btnSearchMaterial = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchMaterial == null) {
        break missingId;
      }

      id = R.id.course_appbarlayout;
      AppBarLayout courseAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (courseAppbarLayout == null) {
        break missingId;
      }

      id = R.id.course_recyclerview;
      RecyclerView courseRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (courseRecyclerView == null) {
        break missingId;
      }

      id = R.id.course_swipeRefreshLayout;
      OnlyVerticalSwipeRefreshLayout courseSwipeRefreshLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (courseSwipeRefreshLayout == null) {
        break missingId;
      }

      // fail_view is also the id FragmentLearningLessonChapterBinding looks up; each lookup is
      // confined to the tree passed in, so the two do not clash.
      id = R.id.fail_view;
      TextView failView = ViewBindings.findChildViewById(rootView, id);
      if (failView == null) {
        break missingId;
      }

      id = R.id.lesson_tag_recyclerview;
      RecyclerView lessonTagRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (lessonTagRecyclerView == null) {
        break missingId;
      }

      id = R.id.mine_lesson_fail_view;
      FrameLayout mineLessonFailView = ViewBindings.findChildViewById(rootView, id);
      if (mineLessonFailView == null) {
        break missingId;
      }

      id = R.id.mine_lesson_recyclerview;
      RecyclerView mineLessonRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mineLessonRecyclerView == null) {
        break missingId;
      }

      id = R.id.mine_lesson_text;
      TextView mineLessonText = ViewBindings.findChildViewById(rootView, id);
      if (mineLessonText == null) {
        break missingId;
      }

      id = R.id.recommend_banner_top_container;
      AutoAspectFrameLayout recommendBannerTopContainer =
          ViewBindings.findChildViewById(rootView, id);
      if (recommendBannerTopContainer == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the root must be a FrameLayout for the
      // cast to succeed.
      return new FragmentLearningLessonBinding((FrameLayout) rootView, bannerScroll,
          btnMineLessonFail, btnSearchMaterial, courseAppbarLayout, courseRecyclerView,
          courseSwipeRefreshLayout, failView, lessonTagRecyclerView, mineLessonFailView,
          mineLessonRecyclerView, mineLessonText, recommendBannerTopContainer);
    }
    // getResourceName turns the failed id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
