/*
 * Gives typed access to the activity_choose_grade layout: a back TextView, a ListView and a title
 * bar, under a LinearLayout root. The inflate overloads inflate the layout unattached and hand the
 * root to bind. bind looks up the three children in order and builds the binding only if all of
 * them are found.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ActivityChooseGradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chooseGradeBackButton;

  @NonNull
  public final ListView chooseGradeListContent;

  /**
   * Filled from the view whose id is title, not from an id that matches this field's name.
   */
  @NonNull
  public final RelativeLayout titleBar;

  private ActivityChooseGradeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chooseGradeBackButton, @NonNull ListView chooseGradeListContent,
      @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.chooseGradeBackButton = chooseGradeBackButton;
    this.chooseGradeListContent = chooseGradeListContent;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseGradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root; the parent only provides layout params.
    View root = inflater.inflate(R.layout.activity_choose_grade, parent, false);
    // Attaching is done here, so a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if choose_grade_list_content is missing, id stops at that value and the title
   * lookup never happens.
   */
  @NonNull
  public static ActivityChooseGradeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.choose_grade_back_button;
      TextView chooseGradeBackButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseGradeBackButton == null) {
        break missingId;
      }

      id = R.id.choose_grade_list_content;
      ListView chooseGradeListContent = ViewBindings.findChildViewById(rootView, id);
      if (chooseGradeListContent == null) {
        break missingId;
      }

      // The title bar is resolved through R.id.title, an id that ActivityEditBinding also uses.
      id = R.id.title;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast expects the layout root to be a LinearLayout.
      return new ActivityChooseGradeBinding((LinearLayout) rootView, chooseGradeBackButton,
          chooseGradeListContent, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full package:type/entry name of the first missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
