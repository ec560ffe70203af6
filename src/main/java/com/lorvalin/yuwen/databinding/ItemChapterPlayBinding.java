/*
 * Binds a row of the item_chapter_play layout, exposing a chapter name text, the FrameLayout that
 * holds it, and a second text view, all under a LinearLayout root. Both inflate overloads pass the
 * new root to bind. bind requires all three views and throws with the first missing id otherwise.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ItemChapterPlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chapterName;

  /**
   * A separate field from chapterName, so the name's container and its text can be handled
   * independently.
   */
  @NonNull
  public final FrameLayout chapterNameLayout;

  @NonNull
  public final TextView lessonResFreeText;

  /**
   * Private; bind supplies views it has already checked for null.
   */
  private ItemChapterPlayBinding(@NonNull LinearLayout rootView, @NonNull TextView chapterName,
      @NonNull FrameLayout chapterNameLayout, @NonNull TextView lessonResFreeText) {
    this.rootView = rootView;
    this.chapterName = chapterName;
    this.chapterNameLayout = chapterNameLayout;
    this.lessonResFreeText = lessonResFreeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChapterPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChapterPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params at this point. Adding it is left to the following
    // step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chapter_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChapterPlayBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id still held in id.
    int id;
    // chapter_name is looked up first, then chapter_name_layout, then lesson_res_free_text. If the
    // first two are both missing, the error names chapter_name.
    missingId: {
      id = R.id.chapter_name;
      TextView chapterName = ViewBindings.findChildViewById(rootView, id);
      if (chapterName == null) {
        break missingId;
      }

      id = R.id.chapter_name_layout;
      FrameLayout chapterNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (chapterNameLayout == null) {
        break missingId;
      }

      id = R.id.lesson_res_free_text;
      TextView lessonResFreeText = ViewBindings.findChildViewById(rootView, id);
      if (lessonResFreeText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemChapterPlayBinding((LinearLayout) rootView, chapterName, chapterNameLayout,
          lessonResFreeText);
    }
    // Converts the held int id into a name like com.lorvalin.yuwen:id/lesson_res_free_text for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
