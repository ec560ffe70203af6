/*
 * Binds the views of the R.layout.activity_kewen_exam_paper_cizu layout to typed final fields: a
 * RecyclerView list, a menu LinearLayout, two action TextViews, a back ImageView and title views.
 * Either inflate overload inflates the layout and hands the new view to bind, or bind can be
 * called directly on a view already built from that layout. bind resolves all seven child ids in a
 * fixed order and either returns a fully populated instance or throws, so every public field is
 * non-null once an instance exists.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

/**
 * Holds the root and the seven child views found by bind; instances come only through bind because
 * the constructor is private.
 */
public final class ActivityKewenExamPaperCizuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView bookExamPaperListCizu;

  @NonNull
  public final LinearLayout bottomMenu;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final TextView examPaperContentEditBtn;

  @NonNull
  public final ImageView kewenExamPaperBackButton;

  @NonNull
  public final RelativeLayout kewenInfoTitleLine;

  @NonNull
  public final TextView kewenInfoTitleText;

  /**
   * Only stores references; all lookups and null checks have already happened in bind before this
   * runs.
   */
  private ActivityKewenExamPaperCizuBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView bookExamPaperListCizu, @NonNull LinearLayout bottomMenu,
      @NonNull TextView buttonNext, @NonNull TextView examPaperContentEditBtn,
      @NonNull ImageView kewenExamPaperBackButton, @NonNull RelativeLayout kewenInfoTitleLine,
      @NonNull TextView kewenInfoTitleText) {
    this.rootView = rootView;
    this.bookExamPaperListCizu = bookExamPaperListCizu;
    this.bottomMenu = bottomMenu;
    this.buttonNext = buttonNext;
    this.examPaperContentEditBtn = examPaperContentEditBtn;
    this.kewenExamPaperBackButton = kewenExamPaperBackButton;
    this.kewenInfoTitleLine = kewenInfoTitleLine;
    this.kewenInfoTitleText = kewenInfoTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the inflated layout's root, cast to LinearLayout in bind.
    return rootView;
  }

  @NonNull
  public static ActivityKewenExamPaperCizuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and its XML layout params are not
    // resolved against a container; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKewenExamPaperCizuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it; attachToRoot
    // is always false and attaching is done explicitly below, so a null parent with attachToParent
    // true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_kewen_exam_paper_cizu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKewenExamPaperCizuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks straight to the throw below with id still holding the failing
    // resource id; reaching the return means all seven lookups succeeded. Lookups stop at the
    // first missing view, so only that one is reported: if button_next is absent, id is
    // R.id.button_next and the four views after it are never looked up.
    missingId: {
      id = R.id.book_exam_paper_list_cizu;
      RecyclerView bookExamPaperListCizu = ViewBindings.findChildViewById(rootView, id);
      if (bookExamPaperListCizu == null) {
        break missingId;
      }

      id = R.id.bottom_menu;
      LinearLayout bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.button_next;
      TextView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.exam_paper_content_edit_btn;
      TextView examPaperContentEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (examPaperContentEditBtn == null) {
        break missingId;
      }

      id = R.id.kewen_exam_paper_back_button;
      ImageView kewenExamPaperBackButton = ViewBindings.findChildViewById(rootView, id);
      if (kewenExamPaperBackButton == null) {
        break missingId;
      }

      id = R.id.kewen_info_title_line;
      RelativeLayout kewenInfoTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (kewenInfoTitleLine == null) {
        break missingId;
      }

      id = R.id.kewen_info_title_text;
      TextView kewenInfoTitleText = ViewBindings.findChildViewById(rootView, id);
      if (kewenInfoTitleText == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type throws
      // ClassCastException here, after every child was found.
      return new ActivityKewenExamPaperCizuBinding((LinearLayout) rootView, bookExamPaperListCizu,
          bottomMenu, buttonNext, examPaperContentEditBtn, kewenExamPaperBackButton,
          kewenInfoTitleLine, kewenInfoTitleText);
    }
    // Reached only through break; getResourceName turns the recorded numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
