/*
 * Binds the item_exam_paper_cizu_top layout, which exposes no child views. The binding carries
 * only its RelativeLayout root, reached through getRoot after inflate or bind.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvalin.yuwen.R;

public final class ItemExamPaperCizuTopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemExamPaperCizuTopBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExamPaperCizuTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExamPaperCizuTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_exam_paper_cizu_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExamPaperCizuTopBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so this check stops a null root from being stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The only requirement is that the root is a RelativeLayout; nothing below it is searched.
    return new ItemExamPaperCizuTopBinding((RelativeLayout) rootView);
  }
}
