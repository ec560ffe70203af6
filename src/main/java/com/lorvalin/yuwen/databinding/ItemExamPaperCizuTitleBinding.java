/*
 * Binds the item_exam_paper_cizu_title layout, whose root is itself a single TextView. No child
 * lookup is needed, and the same view serves as both root and title.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvalin.yuwen.R;

public final class ItemExamPaperCizuTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Always the same object as rootView, because bind assigns the root to both fields.
   */
  @NonNull
  public final TextView titleText;

  private ItemExamPaperCizuTitleBinding(@NonNull TextView rootView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExamPaperCizuTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExamPaperCizuTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_exam_paper_cizu_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExamPaperCizuTitleBinding bind(@NonNull View rootView) {
    // An explicit check is needed because casting null succeeds in Java. Without it, a null root
    // would produce an instance with null fields instead of failing.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting the root directly means a root of any other view type throws ClassCastException
    // here.
    TextView titleText = (TextView) rootView;

    return new ItemExamPaperCizuTitleBinding((TextView) rootView, titleText);
  }
}
