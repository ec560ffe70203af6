/*
 * Binds the item_mine_lesson_item layout: a LinearLayout root with a detail TextView, an
 * ImageView, and four more TextViews for name, two tags and expiry. inflate creates the view tree
 * and passes its root to bind, which looks up all six children by id in declaration order and
 * stops at the first that is missing. The result is an immutable holder whose public final fields
 * let an adapter or screen set text and images without repeated id lookups.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ItemMineLessonItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnLessonDetail;

  @NonNull
  public final ImageView lessonImg;

  @NonNull
  public final TextView lessonName;

  @NonNull
  public final TextView lessonTagOne;

  @NonNull
  public final TextView lessonTagTwo;

  @NonNull
  public final TextView lessonTimeExpired;

  private ItemMineLessonItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnLessonDetail, @NonNull ImageView lessonImg,
      @NonNull TextView lessonName, @NonNull TextView lessonTagOne,
      @NonNull TextView lessonTagTwo, @NonNull TextView lessonTimeExpired) {
    this.rootView = rootView;
    this.btnLessonDetail = btnLessonDetail;
    this.lessonImg = lessonImg;
    this.lessonName = lessonName;
    this.lessonTagOne = lessonTagOne;
    this.lessonTagTwo = lessonTagTwo;
    this.lessonTimeExpired = lessonTimeExpired;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineLessonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineLessonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root rather than the parent;
    // when attachToParent is true the root is added afterwards, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.item_mine_lesson_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineLessonItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the six lookups overwrites id before searching, so on a break id identifies exactly
    // the view that failed; for example, if the first four are found and lesson_tag_two is absent,
    // id is R.id.lesson_tag_two and the two lookups after it never run.
    missingId: {
      id = R.id.btn_lesson_detail;
      TextView btnLessonDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnLessonDetail == null) {
        break missingId;
      }

      id = R.id.lesson_img;
      ImageView lessonImg = ViewBindings.findChildViewById(rootView, id);
      if (lessonImg == null) {
        break missingId;
      }

      id = R.id.lesson_name;
      TextView lessonName = ViewBindings.findChildViewById(rootView, id);
      if (lessonName == null) {
        break missingId;
      }

      id = R.id.lesson_tag_one;
      TextView lessonTagOne = ViewBindings.findChildViewById(rootView, id);
      if (lessonTagOne == null) {
        break missingId;
      }

      id = R.id.lesson_tag_two;
      TextView lessonTagTwo = ViewBindings.findChildViewById(rootView, id);
      if (lessonTagTwo == null) {
        break missingId;
      }

      id = R.id.lesson_time_expired;
      TextView lessonTimeExpired = ViewBindings.findChildViewById(rootView, id);
      if (lessonTimeExpired == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view whose root is another type fails with
      // a ClassCastException even when all six children exist.
      return new ItemMineLessonItemBinding((LinearLayout) rootView, btnLessonDetail, lessonImg,
          lessonName, lessonTagOne, lessonTagTwo, lessonTimeExpired);
    }
    // Only the first missing id is reported; other missing views later in the order are not
    // checked once the block is left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
