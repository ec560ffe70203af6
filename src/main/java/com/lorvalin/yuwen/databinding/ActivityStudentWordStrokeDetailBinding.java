/*
 * Inflates or wraps the stroke-detail layout and exposes its LinearLayout root plus four child
 * views as final fields. Callers go through inflate, which inflates the layout and hands it to
 * bind, or they call bind on a view tree that already holds this layout. bind looks up each child
 * by id in a fixed order and throws on the first one it cannot find, so any instance it returns
 * has every field set.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.SensitiveViewPager;

public final class ActivityStudentWordStrokeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.header_id, not from an id named header, so search the layout for header_id
   * when tracing this field.
   */
  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton settingCloseButtonId;

  @NonNull
  public final TextView settingTitle;

  @NonNull
  public final SensitiveViewPager wordListViewpager;

  private ActivityStudentWordStrokeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout header, @NonNull ImageButton settingCloseButtonId,
      @NonNull TextView settingTitle, @NonNull SensitiveViewPager wordListViewpager) {
    this.rootView = rootView;
    this.header = header;
    this.settingCloseButtonId = settingCloseButtonId;
    this.settingTitle = settingTitle;
    this.wordListViewpager = wordListViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStudentWordStrokeDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStudentWordStrokeDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than
    // parent. parent only supplies matching layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_student_word_stroke_detail, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStudentWordStrokeDetailBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.header_id;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.setting_close_button_id;
      ImageButton settingCloseButtonId = ViewBindings.findChildViewById(rootView, id);
      if (settingCloseButtonId == null) {
        break missingId;
      }

      id = R.id.setting_title;
      TextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.word_list_viewpager;
      SensitiveViewPager wordListViewpager = ViewBindings.findChildViewById(rootView, id);
      if (wordListViewpager == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; bind on a view of another type throws
      // ClassCastException even when all four ids were found.
      return new ActivityStudentWordStrokeDetailBinding((LinearLayout) rootView, header,
          settingCloseButtonId, settingTitle, wordListViewpager);
    }
    // Reached only through a break, so id holds the absent view's id. getResourceName turns it
    // into a name of the form package:id/entry, ending in id/setting_title when only that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
