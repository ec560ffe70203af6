/*
 * Keeps typed references to the views of the dialog_material_report layout: a LinearLayout root, a
 * submit control, an editable content field, a feedback label and seven tag labels. The inflate
 * overloads build the view tree and pass it to bind. bind looks up each required child by id in a
 * fixed order and either returns a fully filled instance or throws, naming the first id it could
 * not find. The constructor is private, so instances only come from bind, and each field is
 * assigned once.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class DialogMaterialReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final TextView textFeedbackContent;

  @NonNull
  public final TextView textTag;

  @NonNull
  public final TextView textTag1;

  @NonNull
  public final TextView textTag2;

  @NonNull
  public final TextView textTag3;

  @NonNull
  public final TextView textTag4;

  @NonNull
  public final TextView textTag5;

  @NonNull
  public final TextView textTag6;

  /**
   * Parameter order must match the argument order in bind, so adding a view means adding a field,
   * a parameter and a lookup together.
   */
  private DialogMaterialReportBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSubmit,
      @NonNull EditText editContent, @NonNull TextView textFeedbackContent, @NonNull TextView textTag, @NonNull TextView textTag1,
      @NonNull TextView textTag2, @NonNull TextView textTag3, @NonNull TextView textTag4, @NonNull TextView textTag5,
      @NonNull TextView textTag6) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.editContent = editContent;
    this.textFeedbackContent = textFeedbackContent;
    this.textTag = textTag;
    this.textTag1 = textTag1;
    this.textTag2 = textTag2;
    this.textTag3 = textTag3;
    this.textTag4 = textTag4;
    this.textTag5 = textTag5;
    this.textTag6 = textTag6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMaterialReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater does not turn the root's layout_* attributes into layout
    // params, so the container it is later added to decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMaterialReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout's own root, not the parent,
    // and bind gets the view it expects. Attaching is done by hand below. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_material_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMaterialReportBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding the id that failed. Reaching
    // the return means all ten views were found.
    missingId: {
      id = R.id.btn_submit;
      // The generic result is cast to the declared type on assignment, so a view with this id but
      // an unrelated class throws ClassCastException instead of the missing-view error.
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edit_content;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.text_feedback_content;
      TextView textFeedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (textFeedbackContent == null) {
        break missingId;
      }

      id = R.id.text_tag;
      TextView textTag = ViewBindings.findChildViewById(rootView, id);
      if (textTag == null) {
        break missingId;
      }

      id = R.id.text_tag_1;
      TextView textTag1 = ViewBindings.findChildViewById(rootView, id);
      if (textTag1 == null) {
        break missingId;
      }

      id = R.id.text_tag_2;
      TextView textTag2 = ViewBindings.findChildViewById(rootView, id);
      if (textTag2 == null) {
        break missingId;
      }

      id = R.id.text_tag_3;
      TextView textTag3 = ViewBindings.findChildViewById(rootView, id);
      if (textTag3 == null) {
        break missingId;
      }

      id = R.id.text_tag_4;
      TextView textTag4 = ViewBindings.findChildViewById(rootView, id);
      if (textTag4 == null) {
        break missingId;
      }

      id = R.id.text_tag_5;
      TextView textTag5 = ViewBindings.findChildViewById(rootView, id);
      if (textTag5 == null) {
        break missingId;
      }

      id = R.id.text_tag_6;
      TextView textTag6 = ViewBindings.findChildViewById(rootView, id);
      if (textTag6 == null) {
        break missingId;
      }

      // This root cast runs only after every lookup succeeded, so a root that is not a
      // LinearLayout fails here with ClassCastException.
      return new DialogMaterialReportBinding((LinearLayout) rootView, btnSubmit, editContent, textFeedbackContent, textTag,
          textTag1, textTag2, textTag3, textTag4, textTag5, textTag6);
    }
    // getResourceName gives the full package:type/entry name, so a missing first view yields a
    // message ending in id/btn_submit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
