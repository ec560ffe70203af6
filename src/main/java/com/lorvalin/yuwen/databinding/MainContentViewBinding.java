/*
 * Binds the main content layout, whose root is a RelativeLayout. The inflate overloads inflate the
 * layout and pass the root to bind, which looks up eleven child views by id in a fixed order and
 * throws a NullPointerException naming the first one it cannot find. No public field refers to the
 * root itself, so callers reach it only through getRoot. Only bind calls the private constructor,
 * so every field of an instance is non-null.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class MainContentViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound to R.id.line; the field name adds the Image suffix that the id lacks.
   */
  @NonNull
  public final ImageView lineImage;

  @NonNull
  public final LinearLayout centerHeaderView;

  @NonNull
  public final TextView catalogText;

  @NonNull
  public final TextView catalogPromptText;

  @NonNull
  public final RelativeLayout centerLine;

  @NonNull
  public final TextView kewenText;

  @NonNull
  public final TextView kewenNameText;

  @NonNull
  public final TextView studyResultText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final TextView startStudyText;

  /**
   * The only Button in this binding, bound to R.id.poemBtn.
   */
  @NonNull
  public final Button poemButton;

  /**
   * Private, so every instance comes from bind after all eleven lookups have returned non-null
   * views.
   */
  private MainContentViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView lineImage,
      @NonNull LinearLayout centerHeaderView, @NonNull TextView catalogText,
      @NonNull TextView catalogPromptText, @NonNull RelativeLayout centerLine,
      @NonNull TextView kewenText, @NonNull TextView kewenNameText,
      @NonNull TextView studyResultText, @NonNull TextView unitText,
      @NonNull TextView startStudyText, @NonNull Button poemButton) {
    this.rootView = rootView;
    this.lineImage = lineImage;
    this.centerHeaderView = centerHeaderView;
    this.catalogText = catalogText;
    this.catalogPromptText = catalogPromptText;
    this.centerLine = centerLine;
    this.kewenText = kewenText;
    this.kewenNameText = kewenNameText;
    this.studyResultText = studyResultText;
    this.unitText = unitText;
    this.startStudyText = startStudyText;
    this.poemButton = poemButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than parent; a non-null parent
    // still supplies layout params, and attaching happens by hand below only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.main_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainContentViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the exception below when its view is missing.
    int id;
    // Lookups run in the order written, and id is updated before each one, so the first missing
    // view wins; a layout lacking both main_content_unit and poemBtn reports main_content_unit.
    missingId: {
      id = R.id.line;
      ImageView lineImage = ViewBindings.findChildViewById(rootView, id);
      if (lineImage == null) {
        break missingId;
      }

      id = R.id.main_center_header_view;
      LinearLayout centerHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (centerHeaderView == null) {
        break missingId;
      }

      id = R.id.main_content_catalog;
      TextView catalogText = ViewBindings.findChildViewById(rootView, id);
      if (catalogText == null) {
        break missingId;
      }

      id = R.id.main_content_catalog_prompt_text;
      TextView catalogPromptText = ViewBindings.findChildViewById(rootView, id);
      if (catalogPromptText == null) {
        break missingId;
      }

      id = R.id.main_content_center_line;
      RelativeLayout centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.main_content_kewen;
      TextView kewenText = ViewBindings.findChildViewById(rootView, id);
      if (kewenText == null) {
        break missingId;
      }

      id = R.id.main_content_kewen_name;
      TextView kewenNameText = ViewBindings.findChildViewById(rootView, id);
      if (kewenNameText == null) {
        break missingId;
      }

      id = R.id.main_content_study_result;
      TextView studyResultText = ViewBindings.findChildViewById(rootView, id);
      if (studyResultText == null) {
        break missingId;
      }

      id = R.id.main_content_unit;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.main_content_view_start_study;
      TextView startStudyText = ViewBindings.findChildViewById(rootView, id);
      if (startStudyText == null) {
        break missingId;
      }

      // findChildViewById returns a generic type, so if the view with this id is not a Button, the
      // assignment throws ClassCastException instead of the missing-view error.
      id = R.id.poemBtn;
      Button poemButton = ViewBindings.findChildViewById(rootView, id);
      if (poemButton == null) {
        break missingId;
      }

      // The root is cast only here, after every child has been found, so a root that is not a
      // RelativeLayout fails last.
      return new MainContentViewBinding((RelativeLayout) rootView, lineImage, centerHeaderView,
          catalogText, catalogPromptText, centerLine, kewenText, kewenNameText, studyResultText,
          unitText, startStudyText, poemButton);
    }
    // Reached only through a break; id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
