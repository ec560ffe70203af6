/*
 * Binds item_lesson_banner, a FrameLayout root with a detail text view and an image view. inflate
 * builds the views and passes the root to bind, which checks image_lesson_detail_text_id and then
 * image_lesson_id. It either returns a binding over both or throws, naming the first one absent.
 * The field names drop the _id suffix of the resource IDs they come from.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ItemLessonBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView imageLessonDetailText;

  @NonNull
  public final ImageView imageLesson;

  private ItemLessonBannerBinding(@NonNull FrameLayout rootView,
      @NonNull TextView imageLessonDetailText, @NonNull ImageView imageLesson) {
    this.rootView = rootView;
    this.imageLessonDetailText = imageLessonDetailText;
    this.imageLesson = imageLesson;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLessonBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent but attach false returns the item root with layout params fitted to parent, so
    // bind always sees the banner root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_lesson_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonBannerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.image_lesson_detail_text_id;
      // If both views are missing, only this first ID is reported, because the break skips the
      // image lookup.
      TextView imageLessonDetailText = ViewBindings.findChildViewById(rootView, id);
      if (imageLessonDetailText == null) {
        break missingId;
      }

      id = R.id.image_lesson_id;
      ImageView imageLesson = ViewBindings.findChildViewById(rootView, id);
      if (imageLesson == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise this cast throws ClassCastException after both
      // lookups succeeded.
      return new ItemLessonBannerBinding((FrameLayout) rootView, imageLessonDetailText, imageLesson);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
