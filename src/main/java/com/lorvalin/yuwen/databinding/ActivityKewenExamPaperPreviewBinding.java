/*
 * Binds the views of the activity_kewen_exam_paper_preview layout to typed, final fields, so
 * callers can reach them without doing their own lookups. A caller either calls inflate, which
 * builds the layout and passes the new root to bind, or calls bind on a view tree it already has.
 * bind looks up thirty child ids in a fixed order and casts each one to its declared widget type.
 * It passes them all to the private constructor, so a binding exists only when every view was
 * found; the first id that cannot be found stops the lookup and raises an exception naming that
 * id.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

/**
 * Holds one reference for each bound child view plus the root, and no other state; the private
 * constructor means instances come only from bind, either directly or through inflate. The fields
 * follow the layout's structure: three parallel prefixed groups (editKewen, editTitle,
 * editZhengwen), each with a TextView, a RadioGroup, two RadioButtons and a Spinner; three
 * CheckBox and TextView pairs; an EditText; a WebView; and two LinearLayouts.
 */
public final class ActivityKewenExamPaperPreviewBinding implements ViewBinding {
  /**
   * This is the inflated top-level view; it stays private and is returned through getRoot, which
   * can declare LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and is non-null once construction finishes, because bind refuses
   * to build the binding if any lookup returns null, so callers need no null checks.
   */
  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView btnSetting;

  /**
   * editKewenFont, editTitleFont and editZhengwenFont each start a group of five fields with a
   * shared prefix, so code written for one group can be mirrored for the others by swapping the
   * prefix.
   */
  @NonNull
  public final TextView editKewenFont;

  @NonNull
  public final RadioButton editKewenFontKaitiRadio;

  /**
   * Field names do not always match id names one to one: edit_kewen_font_radiogroup_id maps to
   * this field with no Id suffix, while setting_grade_checkbox_id keeps it; when renaming, search
   * for the id in bind rather than the field name.
   */
  @NonNull
  public final RadioGroup editKewenFontRadiogroup;

  @NonNull
  public final Spinner editKewenFontSizeSpinner;

  @NonNull
  public final RadioButton editKewenFontSongtiRadio;

  @NonNull
  public final TextView editTitleFont;

  @NonNull
  public final RadioButton editTitleFontKaitiRadio;

  @NonNull
  public final RadioGroup editTitleFontRadiogroup;

  @NonNull
  public final Spinner editTitleFontSizeSpinner;

  @NonNull
  public final RadioButton editTitleFontSongtiRadio;

  @NonNull
  public final TextView editZhengwenFont;

  @NonNull
  public final RadioButton editZhengwenFontKaitiRadio;

  @NonNull
  public final RadioGroup editZhengwenFontRadiogroup;

  @NonNull
  public final Spinner editZhengwenFontSizeSpinner;

  @NonNull
  public final RadioButton editZhengwenFontSongtiRadio;

  @NonNull
  public final ImageView kewenExamPaperBackButton;

  @NonNull
  public final RelativeLayout kewenInfoTitleLine;

  @NonNull
  public final TextView kewenInfoTitleText;

  /**
   * settingGradeCheckboxId, settingNameCheckboxId and settingScoreCheckboxId each pair with the
   * TextView that shares their prefix (grade, name, score).
   */
  @NonNull
  public final CheckBox settingGradeCheckboxId;

  @NonNull
  public final TextView settingGradeText;

  @NonNull
  public final LinearLayout settingMenu;

  @NonNull
  public final CheckBox settingNameCheckboxId;

  @NonNull
  public final TextView settingNameText;

  @NonNull
  public final CheckBox settingScoreCheckboxId;

  @NonNull
  public final TextView settingScoreText;

  @NonNull
  public final EditText settingTitleEdittext;

  @NonNull
  public final WebView webContent;

  @NonNull
  public final LinearLayout webviewLoading;

  /**
   * Stores each argument unchanged in the field of the same name and does no checks, relying on
   * bind to have rejected null views; the parameter order must match the call in bind exactly,
   * because many neighbouring parameters share a type and a swap would still compile.
   */
  private ActivityKewenExamPaperPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnSave, @NonNull TextView btnSetting, @NonNull TextView editKewenFont,
      @NonNull RadioButton editKewenFontKaitiRadio, @NonNull RadioGroup editKewenFontRadiogroup,
      @NonNull Spinner editKewenFontSizeSpinner, @NonNull RadioButton editKewenFontSongtiRadio,
      @NonNull TextView editTitleFont, @NonNull RadioButton editTitleFontKaitiRadio,
      @NonNull RadioGroup editTitleFontRadiogroup, @NonNull Spinner editTitleFontSizeSpinner,
      @NonNull RadioButton editTitleFontSongtiRadio, @NonNull TextView editZhengwenFont,
      @NonNull RadioButton editZhengwenFontKaitiRadio, @NonNull RadioGroup editZhengwenFontRadiogroup,
      @NonNull Spinner editZhengwenFontSizeSpinner, @NonNull RadioButton editZhengwenFontSongtiRadio,
      @NonNull ImageView kewenExamPaperBackButton, @NonNull RelativeLayout kewenInfoTitleLine,
      @NonNull TextView kewenInfoTitleText, @NonNull CheckBox settingGradeCheckboxId,
      @NonNull TextView settingGradeText, @NonNull LinearLayout settingMenu,
      @NonNull CheckBox settingNameCheckboxId, @NonNull TextView settingNameText,
      @NonNull CheckBox settingScoreCheckboxId, @NonNull TextView settingScoreText,
      @NonNull EditText settingTitleEdittext, @NonNull WebView webContent,
      @NonNull LinearLayout webviewLoading) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnSetting = btnSetting;
    this.editKewenFont = editKewenFont;
    this.editKewenFontKaitiRadio = editKewenFontKaitiRadio;
    this.editKewenFontRadiogroup = editKewenFontRadiogroup;
    this.editKewenFontSizeSpinner = editKewenFontSizeSpinner;
    this.editKewenFontSongtiRadio = editKewenFontSongtiRadio;
    this.editTitleFont = editTitleFont;
    this.editTitleFontKaitiRadio = editTitleFontKaitiRadio;
    this.editTitleFontRadiogroup = editTitleFontRadiogroup;
    this.editTitleFontSizeSpinner = editTitleFontSizeSpinner;
    this.editTitleFontSongtiRadio = editTitleFontSongtiRadio;
    this.editZhengwenFont = editZhengwenFont;
    this.editZhengwenFontKaitiRadio = editZhengwenFontKaitiRadio;
    this.editZhengwenFontRadiogroup = editZhengwenFontRadiogroup;
    this.editZhengwenFontSizeSpinner = editZhengwenFontSizeSpinner;
    this.editZhengwenFontSongtiRadio = editZhengwenFontSongtiRadio;
    this.kewenExamPaperBackButton = kewenExamPaperBackButton;
    this.kewenInfoTitleLine = kewenInfoTitleLine;
    this.kewenInfoTitleText = kewenInfoTitleText;
    this.settingGradeCheckboxId = settingGradeCheckboxId;
    this.settingGradeText = settingGradeText;
    this.settingMenu = settingMenu;
    this.settingNameCheckboxId = settingNameCheckboxId;
    this.settingNameText = settingNameText;
    this.settingScoreCheckboxId = settingScoreCheckboxId;
    this.settingScoreText = settingScoreText;
    this.settingTitleEdittext = settingTitleEdittext;
    this.webContent = webContent;
    this.webviewLoading = webviewLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root gets no layout parameters from a container and is not
   * attached to anything.
   */
  @NonNull
  public static ActivityKewenExamPaperPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with parent used only as a source of layout parameters (attachToRoot is always false
   * here), then adds the root itself when attachToParent is true. A true flag therefore needs a
   * non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static ActivityKewenExamPaperPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_kewen_exam_paper_preview, parent, false);
    if (attachToParent) {
      // The root is added as the last child of parent, after inflation has already applied
      // parent's layout parameters.
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing id throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityKewenExamPaperPreviewBinding bind(@NonNull View rootView) {
    // Written before each lookup so that when a break leaves the block it still holds the id that
    // failed; the message built after the block depends on this ordering.
    int id;
    // The labelled block is the single exit for every failed lookup: a break skips the constructor
    // call and lands on the error path, while success returns from inside the block.
    missingId: {
      id = R.id.btn_save;
      // Lookups run in this fixed order and stop at the first null. For example, if btn_save is
      // present but btn_setting is absent, id holds R.id.btn_setting at the break and no later id
      // is checked, even if some are also missing.
      TextView btnSave = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      TextView btnSetting = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.edit_kewen_font;
      TextView editKewenFont = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (editKewenFont == null) {
        break missingId;
      }

      id = R.id.edit_kewen_font_kaiti_radio;
      RadioButton editKewenFontKaitiRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (editKewenFontKaitiRadio == null) {
        break missingId;
      }

      id = R.id.edit_kewen_font_radiogroup_id;
      RadioGroup editKewenFontRadiogroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (editKewenFontRadiogroup == null) {
        break missingId;
      }

      id = R.id.edit_kewen_font_size_spinner;
      Spinner editKewenFontSizeSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (editKewenFontSizeSpinner == null) {
        break missingId;
      }

      id = R.id.edit_kewen_font_songti_radio;
      RadioButton editKewenFontSongtiRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (editKewenFontSongtiRadio == null) {
        break missingId;
      }

      id = R.id.edit_title_font;
      TextView editTitleFont = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (editTitleFont == null) {
        break missingId;
      }

      id = R.id.edit_title_font_kaiti_radio;
      RadioButton editTitleFontKaitiRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (editTitleFontKaitiRadio == null) {
        break missingId;
      }

      id = R.id.edit_title_font_radiogroup_id;
      RadioGroup editTitleFontRadiogroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (editTitleFontRadiogroup == null) {
        break missingId;
      }

      id = R.id.edit_title_font_size_spinner;
      Spinner editTitleFontSizeSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (editTitleFontSizeSpinner == null) {
        break missingId;
      }

      id = R.id.edit_title_font_songti_radio;
      RadioButton editTitleFontSongtiRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (editTitleFontSongtiRadio == null) {
        break missingId;
      }

      id = R.id.edit_zhengwen_font;
      TextView editZhengwenFont = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (editZhengwenFont == null) {
        break missingId;
      }

      id = R.id.edit_zhengwen_font_kaiti_radio;
      RadioButton editZhengwenFontKaitiRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (editZhengwenFontKaitiRadio == null) {
        break missingId;
      }

      id = R.id.edit_zhengwen_font_radiogroup_id;
      RadioGroup editZhengwenFontRadiogroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (editZhengwenFontRadiogroup == null) {
        break missingId;
      }

      id = R.id.edit_zhengwen_font_size_spinner;
      Spinner editZhengwenFontSizeSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (editZhengwenFontSizeSpinner == null) {
        break missingId;
      }

      id = R.id.edit_zhengwen_font_songti_radio;
      RadioButton editZhengwenFontSongtiRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (editZhengwenFontSongtiRadio == null) {
        break missingId;
      }

      id = R.id.kewen_exam_paper_back_button;
      ImageView kewenExamPaperBackButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (kewenExamPaperBackButton == null) {
        break missingId;
      }

      id = R.id.kewen_info_title_line;
      RelativeLayout kewenInfoTitleLine = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (kewenInfoTitleLine == null) {
        break missingId;
      }

      id = R.id.kewen_info_title_text;
      TextView kewenInfoTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (kewenInfoTitleText == null) {
        break missingId;
      }

      id = R.id.setting_grade_checkbox_id;
      CheckBox settingGradeCheckboxId = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (settingGradeCheckboxId == null) {
        break missingId;
      }

      id = R.id.setting_grade_text;
      TextView settingGradeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingGradeText == null) {
        break missingId;
      }

      id = R.id.setting_menu;
      LinearLayout settingMenu = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingMenu == null) {
        break missingId;
      }

      id = R.id.setting_name_checkbox_id;
      CheckBox settingNameCheckboxId = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (settingNameCheckboxId == null) {
        break missingId;
      }

      id = R.id.setting_name_text;
      TextView settingNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingNameText == null) {
        break missingId;
      }

      id = R.id.setting_score_checkbox_id;
      CheckBox settingScoreCheckboxId = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (settingScoreCheckboxId == null) {
        break missingId;
      }

      id = R.id.setting_score_text;
      TextView settingScoreText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingScoreText == null) {
        break missingId;
      }

      id = R.id.setting_title_edittext;
      EditText settingTitleEdittext = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (settingTitleEdittext == null) {
        break missingId;
      }

      id = R.id.web_content;
      // Each cast like this one throws ClassCastException, before the null check runs, if the
      // layout holds a different view class under the id.
      WebView webContent = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webContent == null) {
        break missingId;
      }

      id = R.id.webview_loading;
      LinearLayout webviewLoading = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (webviewLoading == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeed; the cast of the root to LinearLayout throws
      // ClassCastException, not the missing-view error, if the root is another view class.
      return new ActivityKewenExamPaperPreviewBinding((LinearLayout) rootView, btnSave, btnSetting,
          editKewenFont, editKewenFontKaitiRadio, editKewenFontRadiogroup, editKewenFontSizeSpinner,
          editKewenFontSongtiRadio, editTitleFont, editTitleFontKaitiRadio, editTitleFontRadiogroup,
          editTitleFontSizeSpinner, editTitleFontSongtiRadio, editZhengwenFont, editZhengwenFontKaitiRadio,
          editZhengwenFontRadiogroup, editZhengwenFontSizeSpinner, editZhengwenFontSongtiRadio,
          kewenExamPaperBackButton, kewenInfoTitleLine, kewenInfoTitleText, settingGradeCheckboxId,
          settingGradeText, settingMenu, settingNameCheckboxId, settingNameText, settingScoreCheckboxId,
          settingScoreText, settingTitleEdittext, webContent, webviewLoading);
    }
    // getResourceName turns the stored numeric id into its full name, of the form
    // package:id/entry, so the message names the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown here even though nothing was dereferenced, so code that
    // wants to catch this failure must catch that type; the lookup order decides which missing id
    // is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
