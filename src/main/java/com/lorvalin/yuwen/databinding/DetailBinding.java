/*
 * Holds typed references to the views of the detail layout, so callers can reach each one without
 * their own id lookups. A caller gets an instance in one of two ways: inflate builds
 * R.layout.detail and passes the new tree to bind, or the caller passes an already inflated tree
 * straight to bind. bind looks up each required id under the root in a fixed order. It stops at
 * the first id that is absent and throws with that resource's name. Only when every lookup
 * succeeds does it call the private constructor, whose final fields then point at those same view
 * objects for the life of the binding.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.CizuContentView;
import com.lorvalin.yuwen.view.DetailContentView;
import com.lorvalin.yuwen.view.TianZiView;

/**
 * Implementing ViewBinding lets generic code ask for getRoot. Every public field is final and is
 * set once by the constructor, from views that bind has already checked to be non-null.
 */
public final class DetailBinding implements ViewBinding {
  /**
   * This is the top of the inflated tree. bind casts it to RelativeLayout, so a layout whose root
   * is another class fails with ClassCastException and no instance is ever created.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * cizu_chengyu and cizu_ciyu are the first two ids that bind checks. A layout lacking either one
   * reports that id before any of the others.
   */
  @NonNull
  public final CizuContentView cizuChengyu;

  @NonNull
  public final CizuContentView cizuCiyu;

  /**
   * This is the first of eight Button fields for detail_button_pinyin_0 through
   * detail_button_pinyin_7. bind checks each of them separately, in index order.
   */
  @NonNull
  public final Button detailButtonPinyin0;

  @NonNull
  public final Button detailButtonPinyin1;

  @NonNull
  public final Button detailButtonPinyin2;

  @NonNull
  public final Button detailButtonPinyin3;

  @NonNull
  public final Button detailButtonPinyin4;

  @NonNull
  public final Button detailButtonPinyin5;

  @NonNull
  public final Button detailButtonPinyin6;

  @NonNull
  public final Button detailButtonPinyin7;

  /**
   * This field and detailCiyuLineDotCiyuId are typed as plain View, so bind accepts any view class
   * under these ids.
   */
  @NonNull
  public final View detailCiyuLineDotChengyuId;

  @NonNull
  public final View detailCiyuLineDotCiyuId;

  /**
   * The field is typed LinearLayout, so bind succeeds here only if the view under this id is a
   * LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout detailCiyuMoreCiyuButtonId;

  /**
   * The header toggles for the chengyu and ciyu ids are ToggleButtons. Because ToggleButton is a
   * subclass of Button, code can treat them as plain buttons too.
   */
  @NonNull
  public final ToggleButton detailCiyuTogglebuttonHeaderChengyuId;

  @NonNull
  public final ToggleButton detailCiyuTogglebuttonHeaderCiyuId;

  /**
   * The wys and zhujie ids both bind to DetailContentView, a view type from the app's own view
   * package.
   */
  @NonNull
  public final DetailContentView detailDetailWysId;

  @NonNull
  public final DetailContentView detailDetailZhujieId;

  /**
   * This field and the six after it bind the ids that share the detail_hanzi_impty prefix. bind
   * looks them up one after another in the same order as the fields.
   */
  @NonNull
  public final Button detailHanziImptyActionShiyiDownloadButtonId;

  /**
   * The field is bound as a TextView, so any TextView subclass, a Button included, passes the type
   * check under this id.
   */
  @NonNull
  public final TextView detailHanziImptyActionShiyiDownloadingButtonId;

  /**
   * This is the only ProgressBar in the binding. Any progress value it shows is set by the code
   * that holds the binding.
   */
  @NonNull
  public final ProgressBar detailHanziImptyActionShiyiStepProgressbarId;

  @NonNull
  public final Button detailHanziImptyActionShiyiUpdateButtonId;

  @NonNull
  public final LinearLayout detailHanziImptyOperateLinearlayoutId;

  @NonNull
  public final LinearLayout detailHanziImptyPromptLinearlayoutId;

  @NonNull
  public final TextView detailHanziImptyPromptShiyiTextviewId;

  /**
   * Like the ciyu line-dot fields, the wys and zhujie line-dot fields accept any View subclass.
   */
  @NonNull
  public final View detailLineDotWysId;

  @NonNull
  public final View detailLineDotZhujieId;

  /**
   * The field is typed ScrollView, so detail_line_id must resolve to a ScrollView or a subclass of
   * it, or bind throws ClassCastException.
   */
  @NonNull
  public final ScrollView detailLineId;

  /**
   * The field is bound as a LinearLayout. The child views it holds are not tracked by this
   * binding.
   */
  @NonNull
  public final LinearLayout detailLinearContent;

  @NonNull
  public final TextView detailStartDictation;

  /**
   * This is the only TianZiView field, and it is bound from detail_text_big_word.
   */
  @NonNull
  public final TianZiView detailTextBigWord;

  /**
   * The bihua, bushou, buwai and jiegou fields are all plain TextViews. They are checked in that
   * order, right after the TianZiView.
   */
  @NonNull
  public final TextView detailTextBihua;

  @NonNull
  public final TextView detailTextBushou;

  @NonNull
  public final TextView detailTextBuwai;

  @NonNull
  public final TextView detailTextJiegou;

  /**
   * These two ToggleButtons belong to the detail_togglebutton_header ids. The ciyu and chengyu
   * toggles declared earlier are separate fields.
   */
  @NonNull
  public final ToggleButton detailTogglebuttonHeaderWysId;

  @NonNull
  public final ToggleButton detailTogglebuttonHeaderZhujieId;

  /**
   * This is the last id that bind checks. A layout missing only this view still goes through every
   * earlier lookup before it throws.
   */
  @NonNull
  public final TextView goKkdict;

  /**
   * The constructor is private, so the only way to get an instance is through bind, which
   * guarantees that every argument is non-null. The parameters follow the same order as the
   * fields.
   */
  private DetailBinding(@NonNull RelativeLayout rootView, @NonNull CizuContentView cizuChengyu,
      @NonNull CizuContentView cizuCiyu, @NonNull Button detailButtonPinyin0,
      @NonNull Button detailButtonPinyin1, @NonNull Button detailButtonPinyin2,
      @NonNull Button detailButtonPinyin3, @NonNull Button detailButtonPinyin4,
      @NonNull Button detailButtonPinyin5, @NonNull Button detailButtonPinyin6,
      @NonNull Button detailButtonPinyin7, @NonNull View detailCiyuLineDotChengyuId,
      @NonNull View detailCiyuLineDotCiyuId, @NonNull LinearLayout detailCiyuMoreCiyuButtonId,
      @NonNull ToggleButton detailCiyuTogglebuttonHeaderChengyuId,
      @NonNull ToggleButton detailCiyuTogglebuttonHeaderCiyuId,
      @NonNull DetailContentView detailDetailWysId, @NonNull DetailContentView detailDetailZhujieId,
      @NonNull Button detailHanziImptyActionShiyiDownloadButtonId,
      @NonNull TextView detailHanziImptyActionShiyiDownloadingButtonId,
      @NonNull ProgressBar detailHanziImptyActionShiyiStepProgressbarId,
      @NonNull Button detailHanziImptyActionShiyiUpdateButtonId,
      @NonNull LinearLayout detailHanziImptyOperateLinearlayoutId,
      @NonNull LinearLayout detailHanziImptyPromptLinearlayoutId,
      @NonNull TextView detailHanziImptyPromptShiyiTextviewId, @NonNull View detailLineDotWysId,
      @NonNull View detailLineDotZhujieId, @NonNull ScrollView detailLineId,
      @NonNull LinearLayout detailLinearContent, @NonNull TextView detailStartDictation,
      @NonNull TianZiView detailTextBigWord, @NonNull TextView detailTextBihua,
      @NonNull TextView detailTextBushou, @NonNull TextView detailTextBuwai,
      @NonNull TextView detailTextJiegou, @NonNull ToggleButton detailTogglebuttonHeaderWysId,
      @NonNull ToggleButton detailTogglebuttonHeaderZhujieId, @NonNull TextView goKkdict) {
    this.rootView = rootView;
    this.cizuChengyu = cizuChengyu;
    this.cizuCiyu = cizuCiyu;
    this.detailButtonPinyin0 = detailButtonPinyin0;
    this.detailButtonPinyin1 = detailButtonPinyin1;
    this.detailButtonPinyin2 = detailButtonPinyin2;
    this.detailButtonPinyin3 = detailButtonPinyin3;
    this.detailButtonPinyin4 = detailButtonPinyin4;
    this.detailButtonPinyin5 = detailButtonPinyin5;
    this.detailButtonPinyin6 = detailButtonPinyin6;
    this.detailButtonPinyin7 = detailButtonPinyin7;
    this.detailCiyuLineDotChengyuId = detailCiyuLineDotChengyuId;
    this.detailCiyuLineDotCiyuId = detailCiyuLineDotCiyuId;
    this.detailCiyuMoreCiyuButtonId = detailCiyuMoreCiyuButtonId;
    this.detailCiyuTogglebuttonHeaderChengyuId = detailCiyuTogglebuttonHeaderChengyuId;
    this.detailCiyuTogglebuttonHeaderCiyuId = detailCiyuTogglebuttonHeaderCiyuId;
    this.detailDetailWysId = detailDetailWysId;
    this.detailDetailZhujieId = detailDetailZhujieId;
    this.detailHanziImptyActionShiyiDownloadButtonId = detailHanziImptyActionShiyiDownloadButtonId;
    this.detailHanziImptyActionShiyiDownloadingButtonId = detailHanziImptyActionShiyiDownloadingButtonId;
    this.detailHanziImptyActionShiyiStepProgressbarId = detailHanziImptyActionShiyiStepProgressbarId;
    this.detailHanziImptyActionShiyiUpdateButtonId = detailHanziImptyActionShiyiUpdateButtonId;
    this.detailHanziImptyOperateLinearlayoutId = detailHanziImptyOperateLinearlayoutId;
    this.detailHanziImptyPromptLinearlayoutId = detailHanziImptyPromptLinearlayoutId;
    this.detailHanziImptyPromptShiyiTextviewId = detailHanziImptyPromptShiyiTextviewId;
    this.detailLineDotWysId = detailLineDotWysId;
    this.detailLineDotZhujieId = detailLineDotZhujieId;
    this.detailLineId = detailLineId;
    this.detailLinearContent = detailLinearContent;
    this.detailStartDictation = detailStartDictation;
    this.detailTextBigWord = detailTextBigWord;
    this.detailTextBihua = detailTextBihua;
    this.detailTextBushou = detailTextBushou;
    this.detailTextBuwai = detailTextBuwai;
    this.detailTextJiegou = detailTextJiegou;
    this.detailTogglebuttonHeaderWysId = detailTogglebuttonHeaderWysId;
    this.detailTogglebuttonHeaderZhujieId = detailTogglebuttonHeaderZhujieId;
    this.goKkdict = goKkdict;
  }

  /**
   * Returns the stored root as is, which is the same RelativeLayout object that bind received.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The caller must then add getRoot() to a view tree
   * itself, and the inflater has no parent to build the root's layout parameters from.
   */
  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot set to false lets the inflater build layout parameters that
    // suit parent, while attachment is left to the next step.
    View root = inflater.inflate(R.layout.detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly. The view is added before bind runs, so bind sees the same tree either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes any View, but the final cast needs a RelativeLayout. ViewBindings.findChildViewById
   * searches the root's descendants rather than matching the root itself.
   */
  @NonNull
  public static DetailBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that, after a break, it still holds the id that
    // failed. The lines after the block turn that id into a resource name.
    int id;
    // Every break leaves the block and skips the constructor call. The only way out of the block
    // without a break is the return at its end.
    missingId: {
      id = R.id.cizu_chengyu;
      // findChildViewById is generic, so its result is cast to the declared type at the
      // assignment. If the view under this id is of another class, this line throws
      // ClassCastException instead of the missing-view error.
      CizuContentView cizuChengyu = ViewBindings.findChildViewById(rootView, id);
      if (cizuChengyu == null) {
        break missingId;
      }

      id = R.id.cizu_ciyu;
      CizuContentView cizuCiyu = ViewBindings.findChildViewById(rootView, id);
      // Example: cizu_chengyu is found but cizu_ciyu is not. This break fires with id still set to
      // R.id.cizu_ciyu, so the exception names that entry and none of the later ids is looked up.
      if (cizuCiyu == null) {
        break missingId;
      }

      // The pinyin buttons are checked from 0 to 7, so if several are missing, the lowest missing
      // index is the one reported.
      id = R.id.detail_button_pinyin_0;
      Button detailButtonPinyin0 = ViewBindings.findChildViewById(rootView, id);
      if (detailButtonPinyin0 == null) {
        break missingId;
      }

      id = R.id.detail_button_pinyin_1;
      Button detailButtonPinyin1 = ViewBindings.findChildViewById(rootView, id);
      if (detailButtonPinyin1 == null) {
        break missingId;
      }

      id = R.id.detail_button_pinyin_2;
      Button detailButtonPinyin2 = ViewBindings.findChildViewById(rootView, id);
      if (detailButtonPinyin2 == null) {
        break missingId;
      }

      id = R.id.detail_button_pinyin_3;
      Button detailButtonPinyin3 = ViewBindings.findChildViewById(rootView, id);
      if (detailButtonPinyin3 == null) {
        break missingId;
      }

      id = R.id.detail_button_pinyin_4;
      Button detailButtonPinyin4 = ViewBindings.findChildViewById(rootView, id);
      if (detailButtonPinyin4 == null) {
        break missingId;
      }

      id = R.id.detail_button_pinyin_5;
      Button detailButtonPinyin5 = ViewBindings.findChildViewById(rootView, id);
      if (detailButtonPinyin5 == null) {
        break missingId;
      }

      id = R.id.detail_button_pinyin_6;
      Button detailButtonPinyin6 = ViewBindings.findChildViewById(rootView, id);
      if (detailButtonPinyin6 == null) {
        break missingId;
      }

      id = R.id.detail_button_pinyin_7;
      Button detailButtonPinyin7 = ViewBindings.findChildViewById(rootView, id);
      if (detailButtonPinyin7 == null) {
        break missingId;
      }

      id = R.id.detail_ciyu_line_dot_chengyu_id;
      View detailCiyuLineDotChengyuId = ViewBindings.findChildViewById(rootView, id);
      if (detailCiyuLineDotChengyuId == null) {
        break missingId;
      }

      id = R.id.detail_ciyu_line_dot_ciyu_id;
      View detailCiyuLineDotCiyuId = ViewBindings.findChildViewById(rootView, id);
      if (detailCiyuLineDotCiyuId == null) {
        break missingId;
      }

      id = R.id.detail_ciyu_more_ciyu_button_id;
      LinearLayout detailCiyuMoreCiyuButtonId = ViewBindings.findChildViewById(rootView, id);
      if (detailCiyuMoreCiyuButtonId == null) {
        break missingId;
      }

      id = R.id.detail_ciyu_togglebutton_header_chengyu_id;
      ToggleButton detailCiyuTogglebuttonHeaderChengyuId = ViewBindings.findChildViewById(rootView, id);
      if (detailCiyuTogglebuttonHeaderChengyuId == null) {
        break missingId;
      }

      id = R.id.detail_ciyu_togglebutton_header_ciyu_id;
      ToggleButton detailCiyuTogglebuttonHeaderCiyuId = ViewBindings.findChildViewById(rootView, id);
      if (detailCiyuTogglebuttonHeaderCiyuId == null) {
        break missingId;
      }

      id = R.id.detail_detail_wys_id;
      DetailContentView detailDetailWysId = ViewBindings.findChildViewById(rootView, id);
      if (detailDetailWysId == null) {
        break missingId;
      }

      id = R.id.detail_detail_zhujie_id;
      DetailContentView detailDetailZhujieId = ViewBindings.findChildViewById(rootView, id);
      if (detailDetailZhujieId == null) {
        break missingId;
      }

      // The impty ids are checked in this order: download button, downloading view, progress bar,
      // update button, operate layout, prompt layout, then prompt text.
      id = R.id.detail_hanzi_impty_action_shiyi_download_button_id;
      Button detailHanziImptyActionShiyiDownloadButtonId = ViewBindings.findChildViewById(rootView, id);
      if (detailHanziImptyActionShiyiDownloadButtonId == null) {
        break missingId;
      }

      id = R.id.detail_hanzi_impty_action_shiyi_downloading_button_id;
      TextView detailHanziImptyActionShiyiDownloadingButtonId = ViewBindings.findChildViewById(rootView, id);
      if (detailHanziImptyActionShiyiDownloadingButtonId == null) {
        break missingId;
      }

      id = R.id.detail_hanzi_impty_action_shiyi_step_progressbar_id;
      ProgressBar detailHanziImptyActionShiyiStepProgressbarId = ViewBindings.findChildViewById(rootView, id);
      if (detailHanziImptyActionShiyiStepProgressbarId == null) {
        break missingId;
      }

      id = R.id.detail_hanzi_impty_action_shiyi_update_button_id;
      Button detailHanziImptyActionShiyiUpdateButtonId = ViewBindings.findChildViewById(rootView, id);
      if (detailHanziImptyActionShiyiUpdateButtonId == null) {
        break missingId;
      }

      id = R.id.detail_hanzi_impty_operate_linearlayout_id;
      LinearLayout detailHanziImptyOperateLinearlayoutId = ViewBindings.findChildViewById(rootView, id);
      if (detailHanziImptyOperateLinearlayoutId == null) {
        break missingId;
      }

      id = R.id.detail_hanzi_impty_prompt_linearlayout_id;
      LinearLayout detailHanziImptyPromptLinearlayoutId = ViewBindings.findChildViewById(rootView, id);
      if (detailHanziImptyPromptLinearlayoutId == null) {
        break missingId;
      }

      id = R.id.detail_hanzi_impty_prompt_shiyi_textview_id;
      TextView detailHanziImptyPromptShiyiTextviewId = ViewBindings.findChildViewById(rootView, id);
      if (detailHanziImptyPromptShiyiTextviewId == null) {
        break missingId;
      }

      id = R.id.detail_line_dot_wys_id;
      View detailLineDotWysId = ViewBindings.findChildViewById(rootView, id);
      if (detailLineDotWysId == null) {
        break missingId;
      }

      id = R.id.detail_line_dot_zhujie_id;
      View detailLineDotZhujieId = ViewBindings.findChildViewById(rootView, id);
      if (detailLineDotZhujieId == null) {
        break missingId;
      }

      // This lookup is where a non-ScrollView under detail_line_id fails, by cast rather than by
      // null check.
      id = R.id.detail_line_id;
      ScrollView detailLineId = ViewBindings.findChildViewById(rootView, id);
      if (detailLineId == null) {
        break missingId;
      }

      id = R.id.detail_linear_content;
      LinearLayout detailLinearContent = ViewBindings.findChildViewById(rootView, id);
      if (detailLinearContent == null) {
        break missingId;
      }

      id = R.id.detail_start_dictation;
      TextView detailStartDictation = ViewBindings.findChildViewById(rootView, id);
      if (detailStartDictation == null) {
        break missingId;
      }

      // A view under this id must be a TianZiView or a subclass of it, or the assignment throws.
      id = R.id.detail_text_big_word;
      TianZiView detailTextBigWord = ViewBindings.findChildViewById(rootView, id);
      if (detailTextBigWord == null) {
        break missingId;
      }

      id = R.id.detail_text_bihua;
      TextView detailTextBihua = ViewBindings.findChildViewById(rootView, id);
      if (detailTextBihua == null) {
        break missingId;
      }

      id = R.id.detail_text_bushou;
      TextView detailTextBushou = ViewBindings.findChildViewById(rootView, id);
      if (detailTextBushou == null) {
        break missingId;
      }

      id = R.id.detail_text_buwai;
      TextView detailTextBuwai = ViewBindings.findChildViewById(rootView, id);
      if (detailTextBuwai == null) {
        break missingId;
      }

      id = R.id.detail_text_jiegou;
      TextView detailTextJiegou = ViewBindings.findChildViewById(rootView, id);
      if (detailTextJiegou == null) {
        break missingId;
      }

      id = R.id.detail_togglebutton_header_wys_id;
      ToggleButton detailTogglebuttonHeaderWysId = ViewBindings.findChildViewById(rootView, id);
      if (detailTogglebuttonHeaderWysId == null) {
        break missingId;
      }

      id = R.id.detail_togglebutton_header_zhujie_id;
      ToggleButton detailTogglebuttonHeaderZhujieId = ViewBindings.findChildViewById(rootView, id);
      if (detailTogglebuttonHeaderZhujieId == null) {
        break missingId;
      }

      // If this final check passes, every field has a non-null view and the block reaches its
      // return.
      id = R.id.go_kkdict;
      TextView goKkdict = ViewBindings.findChildViewById(rootView, id);
      if (goKkdict == null) {
        break missingId;
      }

      // This line is reached only when every lookup returned non-null. The cast to RelativeLayout
      // is the only check made on the root itself, and the arguments are passed in constructor
      // order.
      return new DetailBinding((RelativeLayout) rootView, cizuChengyu, cizuCiyu, detailButtonPinyin0,
          detailButtonPinyin1, detailButtonPinyin2, detailButtonPinyin3, detailButtonPinyin4,
          detailButtonPinyin5, detailButtonPinyin6, detailButtonPinyin7, detailCiyuLineDotChengyuId,
          detailCiyuLineDotCiyuId, detailCiyuMoreCiyuButtonId, detailCiyuTogglebuttonHeaderChengyuId,
          detailCiyuTogglebuttonHeaderCiyuId, detailDetailWysId, detailDetailZhujieId,
          detailHanziImptyActionShiyiDownloadButtonId, detailHanziImptyActionShiyiDownloadingButtonId,
          detailHanziImptyActionShiyiStepProgressbarId, detailHanziImptyActionShiyiUpdateButtonId,
          detailHanziImptyOperateLinearlayoutId, detailHanziImptyPromptLinearlayoutId,
          detailHanziImptyPromptShiyiTextviewId, detailLineDotWysId, detailLineDotZhujieId,
          detailLineId, detailLinearContent, detailStartDictation, detailTextBigWord, detailTextBihua,
          detailTextBushou, detailTextBuwai, detailTextJiegou, detailTogglebuttonHeaderWysId,
          detailTogglebuttonHeaderZhujieId, goKkdict);
    }
    // getResourceName turns the stored id into its full name, in package:type/entry form, so the
    // message names the exact layout id that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws here, so a layout that lacks a view fails at bind time instead of leaving a null
    // in a field marked NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
