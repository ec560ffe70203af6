/*
 * Binds the views of the activity_kewen_poem_translate layout, among them three guide overlays and
 * an embedded sub-layout, to final fields. inflate builds the tree and optionally attaches it.
 * bind then resolves thirteen required views under the RelativeLayout root in a fixed order,
 * throwing on the first missing ID, and the private constructor stores them. The
 * poem_translate_layout entry is not kept as a plain view: it is handed to
 * DialogPoemTranslateBinding.bind and the resulting nested binding is stored, so its children are
 * reached through poemTranslateLayout.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.ClickerTextView;
import com.lorvalin.yuwen.view.SlideScrollView;

public final class ActivityKewenPoemTranslateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The three guide views are bound like any other required view; nothing in this binding shows or
   * hides them.
   */
  @NonNull
  public final RelativeLayout transAllGuideView;

  @NonNull
  public final RelativeLayout clickVerseGuideView;

  @NonNull
  public final RelativeLayout slideGuideView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final TextView translateAllTopButton;

  /**
   * A nested binding built from the view under poem_translate_layout, not a View; bind fills it
   * before the later lookups run.
   */
  @NonNull
  public final DialogPoemTranslateBinding poemTranslateLayout;

  @NonNull
  public final RelativeLayout titleBarLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ClickerTextView authorName;

  @NonNull
  public final ClickerTextView kewenName;

  @NonNull
  public final TextView kewenNumber;

  @NonNull
  public final LinearLayout zhengwenLayout;

  /**
   * Bound as SlideScrollView, so the view under translate_zhengwen_scrollview must be that class
   * or a subclass.
   */
  @NonNull
  public final SlideScrollView zhengwenScrollView;

  /**
   * Several parameters share a type (four RelativeLayout besides the root, three TextView, two
   * ClickerTextView), so swapping two in the call from bind would compile yet bind the wrong
   * views.
   */
  private ActivityKewenPoemTranslateBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout transAllGuideView, @NonNull RelativeLayout clickVerseGuideView,
      @NonNull RelativeLayout slideGuideView, @NonNull Button backButton,
      @NonNull TextView translateAllTopButton, @NonNull DialogPoemTranslateBinding poemTranslateLayout,
      @NonNull RelativeLayout titleBarLayout, @NonNull TextView titleText,
      @NonNull ClickerTextView authorName, @NonNull ClickerTextView kewenName,
      @NonNull TextView kewenNumber, @NonNull LinearLayout zhengwenLayout,
      @NonNull SlideScrollView zhengwenScrollView) {
    this.rootView = rootView;
    this.transAllGuideView = transAllGuideView;
    this.clickVerseGuideView = clickVerseGuideView;
    this.slideGuideView = slideGuideView;
    this.backButton = backButton;
    this.translateAllTopButton = translateAllTopButton;
    this.poemTranslateLayout = poemTranslateLayout;
    this.titleBarLayout = titleBarLayout;
    this.titleText = titleText;
    this.authorName = authorName;
    this.kewenName = kewenName;
    this.kewenNumber = kewenNumber;
    this.zhengwenLayout = zhengwenLayout;
    this.zhengwenScrollView = zhengwenScrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKewenPoemTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKewenPoemTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is the layout root itself; parent only
    // informs its layout params.
    View root = inflater.inflate(R.layout.activity_kewen_poem_translate, parent, false);
    // Requires a non-null parent when true, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKewenPoemTranslateBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that returns null breaks to the exception below with id still set; for example,
    // if first_trans_slide_guide_view is missing, the message names it and the ten later lookups
    // are skipped.
    missingId: {
      id = R.id.first_trans_all_guide_view;
      RelativeLayout transAllGuideView = ViewBindings.findChildViewById(rootView, id);
      if (transAllGuideView == null) {
        break missingId;
      }

      id = R.id.first_trans_click_verse_guide_view;
      RelativeLayout clickVerseGuideView = ViewBindings.findChildViewById(rootView, id);
      if (clickVerseGuideView == null) {
        break missingId;
      }

      id = R.id.first_trans_slide_guide_view;
      RelativeLayout slideGuideView = ViewBindings.findChildViewById(rootView, id);
      if (slideGuideView == null) {
        break missingId;
      }

      id = R.id.image_back_btn;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.poem_translate_all_top_btn;
      TextView translateAllTopButton = ViewBindings.findChildViewById(rootView, id);
      if (translateAllTopButton == null) {
        break missingId;
      }

      id = R.id.poem_translate_layout;
      // Kept as a plain View because it is only passed on to the nested binding.
      View poemTranslateLayout = ViewBindings.findChildViewById(rootView, id);
      if (poemTranslateLayout == null) {
        break missingId;
      }
      // Runs before title_bar_layout and later IDs are checked; any exception it throws propagates
      // as is instead of through the missing-ID message below.
      DialogPoemTranslateBinding binding_poemTranslateLayout = DialogPoemTranslateBinding.bind(poemTranslateLayout);

      id = R.id.title_bar_layout;
      RelativeLayout titleBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.translate_kewen_author_name;
      ClickerTextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.translate_kewen_name;
      ClickerTextView kewenName = ViewBindings.findChildViewById(rootView, id);
      if (kewenName == null) {
        break missingId;
      }

      id = R.id.translate_kewen_number;
      TextView kewenNumber = ViewBindings.findChildViewById(rootView, id);
      if (kewenNumber == null) {
        break missingId;
      }

      id = R.id.translate_zhengwen_line;
      LinearLayout zhengwenLayout = ViewBindings.findChildViewById(rootView, id);
      if (zhengwenLayout == null) {
        break missingId;
      }

      id = R.id.translate_zhengwen_scrollview;
      SlideScrollView zhengwenScrollView = ViewBindings.findChildViewById(rootView, id);
      if (zhengwenScrollView == null) {
        break missingId;
      }

      // Reached only with all thirteen views found; the root cast throws ClassCastException unless
      // the layout root is a RelativeLayout.
      return new ActivityKewenPoemTranslateBinding((RelativeLayout) rootView, transAllGuideView,
          clickVerseGuideView, slideGuideView, backButton, translateAllTopButton,
          binding_poemTranslateLayout, titleBarLayout, titleText, authorName, kewenName, kewenNumber,
          zhengwenLayout, zhengwenScrollView);
    }
    // The message carries the resource name from getResourceName, which throws
    // Resources.NotFoundException for an ID without an entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
