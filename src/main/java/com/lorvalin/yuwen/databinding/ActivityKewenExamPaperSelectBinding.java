/*
 * Binds the nine child views of the activity_kewen_exam_paper_select layout to final fields under
 * a LinearLayout root: a RecyclerView, five TextViews, an ImageView and two RelativeLayouts.
 * inflate builds the tree and passes its root to bind. bind looks up each id in a fixed order and
 * either returns a complete binding or throws an exception naming the first id it could not find.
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
 * Instances come only from bind, so every public field below is non-null; the class holds no state
 * besides these references.
 */
public final class ActivityKewenExamPaperSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nothing here sets an adapter or layout manager on this RecyclerView; that is left to the code
   * that uses the binding.
   */
  @NonNull
  public final RecyclerView bookExamPaperListContent;

  @NonNull
  public final TextView bookPoemBookText;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final TextView buttonSelectClear;

  @NonNull
  public final TextView examPaperContentEditBtn;

  @NonNull
  public final ImageView imageBackBtn;

  @NonNull
  public final RelativeLayout listviewEmptyview;

  @NonNull
  public final TextView listviewEmptyviewText;

  @NonNull
  public final RelativeLayout titleId;

  private ActivityKewenExamPaperSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView bookExamPaperListContent, @NonNull TextView bookPoemBookText,
      @NonNull TextView buttonNext, @NonNull TextView buttonSelectClear,
      @NonNull TextView examPaperContentEditBtn, @NonNull ImageView imageBackBtn,
      @NonNull RelativeLayout listviewEmptyview, @NonNull TextView listviewEmptyviewText,
      @NonNull RelativeLayout titleId) {
    this.rootView = rootView;
    this.bookExamPaperListContent = bookExamPaperListContent;
    this.bookPoemBookText = bookPoemBookText;
    this.buttonNext = buttonNext;
    this.buttonSelectClear = buttonSelectClear;
    this.examPaperContentEditBtn = examPaperContentEditBtn;
    this.imageBackBtn = imageBackBtn;
    this.listviewEmptyview = listviewEmptyview;
    this.listviewEmptyviewText = listviewEmptyviewText;
    this.titleId = titleId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKewenExamPaperSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root to parent only when attachToParent is true,
   * which then requires a non-null parent; the root is bound after it has been added.
   */
  @NonNull
  public static ActivityKewenExamPaperSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_kewen_exam_paper_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKewenExamPaperSelectBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a break it names the missing view. For
    // example, a layout without button_next leaves id at R.id.button_next once the first two
    // lookups have succeeded.
    int id;
    missingId: {
      id = R.id.book_exam_paper_list_content;
      RecyclerView bookExamPaperListContent = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bookExamPaperListContent == null) {
        break missingId;
      }

      id = R.id.book_poem_book_text;
      TextView bookPoemBookText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookPoemBookText == null) {
        break missingId;
      }

      id = R.id.button_next;
      TextView buttonNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_select_clear;
      TextView buttonSelectClear = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectClear == null) {
        break missingId;
      }

      id = R.id.exam_paper_content_edit_btn;
      TextView examPaperContentEditBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (examPaperContentEditBtn == null) {
        break missingId;
      }

      id = R.id.image_back_btn;
      ImageView imageBackBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageBackBtn == null) {
        break missingId;
      }

      id = R.id.listview_emptyview;
      RelativeLayout listviewEmptyview = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (listviewEmptyview == null) {
        break missingId;
      }

      id = R.id.listview_emptyview_text;
      TextView listviewEmptyviewText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listviewEmptyviewText == null) {
        break missingId;
      }

      id = R.id.title_id;
      RelativeLayout titleId = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleId == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast of rootView to LinearLayout throws
      // ClassCastException if bind was given a root of another class.
      return new ActivityKewenExamPaperSelectBinding((LinearLayout) rootView, bookExamPaperListContent,
          bookPoemBookText, buttonNext, buttonSelectClear, examPaperContentEditBtn, imageBackBtn,
          listviewEmptyview, listviewEmptyviewText, titleId);
    }
    // Converts the failing numeric id into its package:id/entry name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
