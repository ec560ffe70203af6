/*
 * Binds item_lesson_block, a RelativeLayout root with a title, a more-button text view, three
 * images and a red-dot image. inflate builds the tree and passes its root to bind, which finds the
 * six children in order and throws with the first absent ID. The IDs image1, image2 and image3
 * map, in that order, to firstImage, secondImage and thirdImage.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ItemLessonBlockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView blockTitle;

  /**
   * Typed as TextView: the element under btn_block_more must be a TextView, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final TextView btnBlockMore;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ImageView redDot;

  private ItemLessonBlockBinding(@NonNull RelativeLayout rootView, @NonNull TextView blockTitle,
      @NonNull TextView btnBlockMore, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ImageView thirdImage, @NonNull ImageView redDot) {
    this.rootView = rootView;
    this.blockTitle = blockTitle;
    this.btnBlockMore = btnBlockMore;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.redDot = redDot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLessonBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLessonBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params while attach stays false, so the returned view is the block root
    // and not parent. The addView branch needs a non-null parent.
    View root = inflater.inflate(R.layout.item_lesson_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLessonBlockBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.block_title;
      TextView blockTitle = ViewBindings.findChildViewById(rootView, id);
      if (blockTitle == null) {
        break missingId;
      }

      id = R.id.btn_block_more;
      TextView btnBlockMore = ViewBindings.findChildViewById(rootView, id);
      if (btnBlockMore == null) {
        break missingId;
      }

      // The three images are checked one after another; if image2 is missing, image1 was found and
      // image3 is never searched.
      id = R.id.image1;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.red_dot;
      ImageView redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      // Arguments are positional: firstImage, secondImage, thirdImage and redDot all share the
      // ImageView type, so reordering them would compile and bind the wrong views.
      return new ItemLessonBlockBinding((RelativeLayout) rootView, blockTitle, btnBlockMore,
          firstImage, secondImage, thirdImage, redDot);
    }
    // Example: with red_dot absent, the five lookups before it succeed and id ends as red_dot.
    // getResourceName then yields its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
