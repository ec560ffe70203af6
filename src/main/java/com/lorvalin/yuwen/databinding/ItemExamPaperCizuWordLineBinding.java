/*
 * Binds one word line of the item_exam_paper_cizu_word_line layout: a divider image, a checkbox,
 * and two text views under a LinearLayout root. Both inflate overloads feed the new root into
 * bind. bind finds all four views or throws, so each field of an instance refers to a real view.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ItemExamPaperCizuWordLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Despite its field name, this view is looked up under R.id.expression_listview_item_cut_line.
   * Renaming either the field or that id does not rename the other.
   */
  @NonNull
  public final ImageView cutLine;

  @NonNull
  public final CheckBox itemCheck;

  @NonNull
  public final TextView textCizu;

  @NonNull
  public final TextView textPinyin;

  /**
   * Receives the four views in the order bind checks them.
   */
  private ItemExamPaperCizuWordLineBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cutLine, @NonNull CheckBox itemCheck, @NonNull TextView textCizu,
      @NonNull TextView textPinyin) {
    this.rootView = rootView;
    this.cutLine = cutLine;
    this.itemCheck = itemCheck;
    this.textCizu = textCizu;
    this.textPinyin = textPinyin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExamPaperCizuWordLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExamPaperCizuWordLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached with the parent used only for layout params. It then attaches only when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_exam_paper_cizu_word_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExamPaperCizuWordLineBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id still held in id.
    int id;
    // Lookup runs cut line, checkbox, cizu text, pinyin text. If the checkbox and pinyin are both
    // missing, item_check is the id reported.
    missingId: {
      id = R.id.expression_listview_item_cut_line;
      ImageView cutLine = ViewBindings.findChildViewById(rootView, id);
      if (cutLine == null) {
        break missingId;
      }

      id = R.id.item_check;
      CheckBox itemCheck = ViewBindings.findChildViewById(rootView, id);
      if (itemCheck == null) {
        break missingId;
      }

      id = R.id.text_cizu;
      TextView textCizu = ViewBindings.findChildViewById(rootView, id);
      if (textCizu == null) {
        break missingId;
      }

      id = R.id.text_pinyin;
      TextView textPinyin = ViewBindings.findChildViewById(rootView, id);
      if (textPinyin == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // have passed.
      return new ItemExamPaperCizuWordLineBinding((LinearLayout) rootView, cutLine, itemCheck,
          textCizu, textPinyin);
    }
    // An absent divider would be reported as
    // com.lorvalin.yuwen:id/expression_listview_item_cut_line, the id's resource name, not the
    // field name cutLine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
