/*
 * Binds the views of the R.layout.activity_kewen_exam_paper_cizu_preview layout to typed final
 * fields: title and back views, several action TextViews, a RadioGroup and two RadioButtons, three
 * CheckBox and TextView pairs for grade, name and score, a settings LinearLayout, an EditText, a
 * WebView and a LinearLayout named for its loading state. Both inflate overloads inflate the
 * layout and pass the result to bind, and bind can also be called on an existing view of that
 * layout. bind looks up twenty child ids in a fixed order and returns an instance only when every
 * one is found; otherwise it throws naming the first missing id.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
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

/**
 * Every field is assigned once in the private constructor and is non-null because bind checks each
 * lookup before constructing.
 */
public final class ActivityKewenExamPaperCizuPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView btnSetting;

  @NonNull
  public final TextView btnWordStroke;

  /**
   * The group and its two RadioButtons are three separate lookups, so each button's presence is
   * checked on its own and callers can read either the buttons directly or the group.
   */
  @NonNull
  public final RadioGroup editCizuTypeRadiogroup;

  @NonNull
  public final RadioButton editCizuTypeWritePinyinRadio;

  @NonNull
  public final RadioButton editCizuTypeWriteWordRadio;

  @NonNull
  public final TextView editTitleFont;

  @NonNull
  public final ImageView kewenExamPaperBackButton;

  @NonNull
  public final RelativeLayout kewenInfoTitleLine;

  @NonNull
  public final TextView kewenInfoTitleText;

  /**
   * Grade, name and score each come as a CheckBox plus a TextView with their own ids, so box and
   * label are separate fields that bind checks one by one.
   */
  @NonNull
  public final CheckBox settingGradeCheckbox;

  @NonNull
  public final TextView settingGradeText;

  @NonNull
  public final LinearLayout settingMenu;

  @NonNull
  public final CheckBox settingNameCheckbox;

  @NonNull
  public final TextView settingNameText;

  @NonNull
  public final CheckBox settingScoreCheckbox;

  @NonNull
  public final TextView settingScoreText;

  @NonNull
  public final EditText settingTitleEdittext;

  /**
   * webContent and webviewLoading are only bound here; this class never loads content or changes
   * either view's visibility.
   */
  @NonNull
  public final WebView webContent;

  @NonNull
  public final LinearLayout webviewLoading;

  /**
   * Parameter order must match the argument order in bind's return: many adjacent parameters share
   * a type, such as the three leading TextViews, so a swap would still compile but wire the wrong
   * view to a field.
   */
  private ActivityKewenExamPaperCizuPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSave, @NonNull TextView btnSetting, @NonNull TextView btnWordStroke,
      @NonNull RadioGroup editCizuTypeRadiogroup, @NonNull RadioButton editCizuTypeWritePinyinRadio,
      @NonNull RadioButton editCizuTypeWriteWordRadio, @NonNull TextView editTitleFont,
      @NonNull ImageView kewenExamPaperBackButton, @NonNull RelativeLayout kewenInfoTitleLine,
      @NonNull TextView kewenInfoTitleText, @NonNull CheckBox settingGradeCheckbox,
      @NonNull TextView settingGradeText, @NonNull LinearLayout settingMenu,
      @NonNull CheckBox settingNameCheckbox, @NonNull TextView settingNameText,
      @NonNull CheckBox settingScoreCheckbox, @NonNull TextView settingScoreText,
      @NonNull EditText settingTitleEdittext, @NonNull WebView webContent,
      @NonNull LinearLayout webviewLoading) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnSetting = btnSetting;
    this.btnWordStroke = btnWordStroke;
    this.editCizuTypeRadiogroup = editCizuTypeRadiogroup;
    this.editCizuTypeWritePinyinRadio = editCizuTypeWritePinyinRadio;
    this.editCizuTypeWriteWordRadio = editCizuTypeWriteWordRadio;
    this.editTitleFont = editTitleFont;
    this.kewenExamPaperBackButton = kewenExamPaperBackButton;
    this.kewenInfoTitleLine = kewenInfoTitleLine;
    this.kewenInfoTitleText = kewenInfoTitleText;
    this.settingGradeCheckbox = settingGradeCheckbox;
    this.settingGradeText = settingGradeText;
    this.settingMenu = settingMenu;
    this.settingNameCheckbox = settingNameCheckbox;
    this.settingNameText = settingNameText;
    this.settingScoreCheckbox = settingScoreCheckbox;
    this.settingScoreText = settingScoreText;
    this.settingTitleEdittext = settingTitleEdittext;
    this.webContent = webContent;
    this.webviewLoading = webviewLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the inflated layout's root, cast to LinearLayout in bind.
    return rootView;
  }

  @NonNull
  public static ActivityKewenExamPaperCizuPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and its XML layout params are not
    // resolved against a container; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKewenExamPaperCizuPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it; attachToRoot
    // is always false and attaching is done explicitly below, so a null parent with attachToParent
    // true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_kewen_exam_paper_cizu_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKewenExamPaperCizuPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks straight to the throw below with id still holding the failing
    // resource id; reaching the return means all twenty lookups succeeded. Lookups stop at the
    // first missing view: if web_content is absent, id is R.id.web_content, webview_loading is
    // never looked up and the message names web_content.
    missingId: {
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      TextView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btn_word_stroke;
      TextView btnWordStroke = ViewBindings.findChildViewById(rootView, id);
      if (btnWordStroke == null) {
        break missingId;
      }

      // The resource name ends in _id although the field name does not; the lookup uses the
      // resource name exactly, as do the three checkbox lookups below.
      id = R.id.edit_cizu_type_radiogroup_id;
      RadioGroup editCizuTypeRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (editCizuTypeRadiogroup == null) {
        break missingId;
      }

      id = R.id.edit_cizu_type_write_pinyin_radio;
      RadioButton editCizuTypeWritePinyinRadio = ViewBindings.findChildViewById(rootView, id);
      if (editCizuTypeWritePinyinRadio == null) {
        break missingId;
      }

      id = R.id.edit_cizu_type_write_word_radio;
      RadioButton editCizuTypeWriteWordRadio = ViewBindings.findChildViewById(rootView, id);
      if (editCizuTypeWriteWordRadio == null) {
        break missingId;
      }

      id = R.id.edit_title_font;
      TextView editTitleFont = ViewBindings.findChildViewById(rootView, id);
      if (editTitleFont == null) {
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

      id = R.id.setting_grade_checkbox_id;
      CheckBox settingGradeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingGradeCheckbox == null) {
        break missingId;
      }

      id = R.id.setting_grade_text;
      TextView settingGradeText = ViewBindings.findChildViewById(rootView, id);
      if (settingGradeText == null) {
        break missingId;
      }

      id = R.id.setting_menu;
      LinearLayout settingMenu = ViewBindings.findChildViewById(rootView, id);
      if (settingMenu == null) {
        break missingId;
      }

      id = R.id.setting_name_checkbox_id;
      CheckBox settingNameCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingNameCheckbox == null) {
        break missingId;
      }

      id = R.id.setting_name_text;
      TextView settingNameText = ViewBindings.findChildViewById(rootView, id);
      if (settingNameText == null) {
        break missingId;
      }

      id = R.id.setting_score_checkbox_id;
      CheckBox settingScoreCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (settingScoreCheckbox == null) {
        break missingId;
      }

      id = R.id.setting_score_text;
      TextView settingScoreText = ViewBindings.findChildViewById(rootView, id);
      if (settingScoreText == null) {
        break missingId;
      }

      id = R.id.setting_title_edittext;
      EditText settingTitleEdittext = ViewBindings.findChildViewById(rootView, id);
      if (settingTitleEdittext == null) {
        break missingId;
      }

      id = R.id.web_content;
      WebView webContent = ViewBindings.findChildViewById(rootView, id);
      if (webContent == null) {
        break missingId;
      }

      id = R.id.webview_loading;
      LinearLayout webviewLoading = ViewBindings.findChildViewById(rootView, id);
      if (webviewLoading == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type throws
      // ClassCastException here, after every child was found.
      return new ActivityKewenExamPaperCizuPreviewBinding((LinearLayout) rootView, btnSave,
          btnSetting, btnWordStroke, editCizuTypeRadiogroup, editCizuTypeWritePinyinRadio,
          editCizuTypeWriteWordRadio, editTitleFont, kewenExamPaperBackButton, kewenInfoTitleLine,
          kewenInfoTitleText, settingGradeCheckbox, settingGradeText, settingMenu,
          settingNameCheckbox, settingNameText, settingScoreCheckbox, settingScoreText,
          settingTitleEdittext, webContent, webviewLoading);
    }
    // Reached only through break; getResourceName turns the recorded numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
