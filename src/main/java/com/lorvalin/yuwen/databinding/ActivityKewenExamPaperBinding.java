/*
 * Binds the kewen exam paper layout to twelve child views under a LinearLayout root: text buttons,
 * a checkbox, a radio group and its two radio buttons, content and menu containers, a back
 * ImageView and title views. inflate builds the tree from the layout resource and hands it to
 * bind. bind checks the twelve ids in order of their names and then calls the private constructor.
 * If any id is absent, the first one in that order is reported through a NullPointerException and
 * no binding is created. Every field is public final and set once.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ActivityKewenExamPaperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomMenu;

  @NonNull
  public final TextView buttonNext;

  @NonNull
  public final TextView buttonWordFlag;

  /**
   * The checkbox's checked state is neither read nor set during binding; the field only references
   * the widget found under checkbox_title_seq_flag.
   */
  @NonNull
  public final CheckBox checkboxTitleSeqFlag;

  /**
   * The two radio buttons and their group are stored as separate fields and nothing here links
   * them, so the checked state is read from the views themselves.
   */
  @NonNull
  public final RadioButton editModeRadioSentence;

  @NonNull
  public final RadioButton editModeRadioSingle;

  @NonNull
  public final RadioGroup editModeRadiogroupId;

  @NonNull
  public final TextView examPaperContentEditBtn;

  @NonNull
  public final LinearLayout examPaperContentLayout;

  @NonNull
  public final ImageView kewenExamPaperBackButton;

  @NonNull
  public final RelativeLayout kewenInfoTitleLine;

  @NonNull
  public final TextView kewenInfoTitleText;

  /**
   * Private, so it is reached only through bind after every null check has passed, and it never
   * receives a null view.
   */
  private ActivityKewenExamPaperBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomMenu, @NonNull TextView buttonNext,
      @NonNull TextView buttonWordFlag, @NonNull CheckBox checkboxTitleSeqFlag,
      @NonNull RadioButton editModeRadioSentence, @NonNull RadioButton editModeRadioSingle,
      @NonNull RadioGroup editModeRadiogroupId, @NonNull TextView examPaperContentEditBtn,
      @NonNull LinearLayout examPaperContentLayout, @NonNull ImageView kewenExamPaperBackButton,
      @NonNull RelativeLayout kewenInfoTitleLine, @NonNull TextView kewenInfoTitleText) {
    this.rootView = rootView;
    this.bottomMenu = bottomMenu;
    this.buttonNext = buttonNext;
    this.buttonWordFlag = buttonWordFlag;
    this.checkboxTitleSeqFlag = checkboxTitleSeqFlag;
    this.editModeRadioSentence = editModeRadioSentence;
    this.editModeRadioSingle = editModeRadioSingle;
    this.editModeRadiogroupId = editModeRadiogroupId;
    this.examPaperContentEditBtn = examPaperContentEditBtn;
    this.examPaperContentLayout = examPaperContentLayout;
    this.kewenExamPaperBackButton = kewenExamPaperBackButton;
    this.kewenInfoTitleLine = kewenInfoTitleLine;
    this.kewenInfoTitleText = kewenInfoTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKewenExamPaperBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and skips attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKewenExamPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; with true the inflater would
    // return parent instead, and bind would search the wrong view. An attachToParent of true needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_kewen_exam_paper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKewenExamPaperBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // With twelve sequential checks, the reported id depends only on order: if
    // edit_mode_radiogroup_id and kewen_info_title_text are both missing, edit_mode_radiogroup_id
    // is reported and the title lookup never runs.
    missingId: {
      id = R.id.bottom_menu;
      LinearLayout bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.button_next;
      TextView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_word_flag;
      TextView buttonWordFlag = ViewBindings.findChildViewById(rootView, id);
      if (buttonWordFlag == null) {
        break missingId;
      }

      id = R.id.checkbox_title_seq_flag;
      CheckBox checkboxTitleSeqFlag = ViewBindings.findChildViewById(rootView, id);
      if (checkboxTitleSeqFlag == null) {
        break missingId;
      }

      id = R.id.edit_mode_radio_sentence;
      RadioButton editModeRadioSentence = ViewBindings.findChildViewById(rootView, id);
      if (editModeRadioSentence == null) {
        break missingId;
      }

      id = R.id.edit_mode_radio_single;
      RadioButton editModeRadioSingle = ViewBindings.findChildViewById(rootView, id);
      if (editModeRadioSingle == null) {
        break missingId;
      }

      id = R.id.edit_mode_radiogroup_id;
      RadioGroup editModeRadiogroupId = ViewBindings.findChildViewById(rootView, id);
      if (editModeRadiogroupId == null) {
        break missingId;
      }

      id = R.id.exam_paper_content_edit_btn;
      TextView examPaperContentEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (examPaperContentEditBtn == null) {
        break missingId;
      }

      id = R.id.exam_paper_content_layout;
      LinearLayout examPaperContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (examPaperContentLayout == null) {
        break missingId;
      }

      id = R.id.kewen_exam_paper_back_button;
      ImageView kewenExamPaperBackButton = ViewBindings.findChildViewById(rootView, id);
      if (kewenExamPaperBackButton == null) {
        break missingId;
      }

      id = R.id.kewen_info_title_line;
      RelativeLayout kewenInfoTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (kewenInfoTitleLine == null) {
        break missingId;
      }

      id = R.id.kewen_info_title_text;
      TextView kewenInfoTitleText = ViewBindings.findChildViewById(rootView, id);
      if (kewenInfoTitleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all twelve views are found; another root type
      // throws ClassCastException here.
      return new ActivityKewenExamPaperBinding((LinearLayout) rootView, bottomMenu, buttonNext,
          buttonWordFlag, checkboxTitleSeqFlag, editModeRadioSentence, editModeRadioSingle,
          editModeRadiogroupId, examPaperContentEditBtn, examPaperContentLayout,
          kewenExamPaperBackButton, kewenInfoTitleLine, kewenInfoTitleText);
    }
    // id still holds the value set just before the failing lookup, and getResourceName expands it
    // to the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
