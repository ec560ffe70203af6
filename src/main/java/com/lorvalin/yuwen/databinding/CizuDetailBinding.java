/*
 * Gives typed access to the views of the R.layout.cizu_detail tree, whose root is a
 * RelativeLayout. Both inflate overloads inflate the layout and pass the new root to bind. bind
 * looks up twenty required child views by id and hands them, with the root, to the private
 * constructor. All fields are final, so an instance keeps exactly the views found at bind time. If
 * any child is absent, bind throws instead of returning a partial binding, and the message names
 * the first missing id in lookup order.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.CizuDetailContentView;
import com.lorvalin.yuwen.view.CizuHeaderView;
import com.lorvalin.yuwen.view.DetailNullView;
import com.lorvalin.yuwen.view.HeaderView;

public final class CizuDetailBinding implements ViewBinding {
  /**
   * Reachable only through getRoot, which returns this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound to R.id.cizu_detail_go_kkdict.
   */
  @NonNull
  public final TextView goKkdictText;

  /**
   * A HeaderView from R.id.cizu_detail_header_id, a different view from headerView, which is a
   * CizuHeaderView from R.id.header_view.
   */
  @NonNull
  public final HeaderView header;

  /**
   * The four shiyi fields come from the cizu_detail_impty_action_ ids. shiyiDownloadingButton is a
   * TextView, not a Button.
   */
  @NonNull
  public final Button shiyiDownloadButton;

  @NonNull
  public final TextView shiyiDownloadingButton;

  @NonNull
  public final ProgressBar shiyiStepProgressBar;

  @NonNull
  public final Button shiyiUpdateButton;

  /**
   * Bound to R.id.cizu_detail_impty_operate_linearlayout_id.
   */
  @NonNull
  public final LinearLayout operateLayout;

  @NonNull
  public final LinearLayout promptLayout;

  @NonNull
  public final TextView promptShiyiText;

  /**
   * Despite its name this is a ScrollView, bound to R.id.cizu_line_id.
   */
  @NonNull
  public final ScrollView cizuLine;

  @NonNull
  public final LinearLayout linearContent;

  @NonNull
  public final CizuDetailContentView detailContent;

  @NonNull
  public final DetailNullView detailNullView;

  /**
   * A CizuHeaderView from R.id.header_view, kept apart from the HeaderView in header.
   */
  @NonNull
  public final CizuHeaderView headerView;

  /**
   * Bound to R.id.linear_fanyici. fanyiciLayout is a different view, from
   * R.id.linearLayout_fanyici_id. linearTongyici and tongyiciLayout are split between two ids in
   * the same way.
   */
  @NonNull
  public final LinearLayout linearFanyici;

  @NonNull
  public final LinearLayout fanyiciLayout;

  @NonNull
  public final LinearLayout tongyiciLayout;

  @NonNull
  public final LinearLayout linearPinyin;

  @NonNull
  public final LinearLayout linearTongyici;

  @NonNull
  public final TextView textPinyin;

  /**
   * Private, so bind is the only way to create an instance. Arguments are positional, and many
   * share the LinearLayout or TextView type, so swapping two of them still compiles but binds the
   * wrong view to a field.
   */
  private CizuDetailBinding(@NonNull RelativeLayout rootView, @NonNull TextView goKkdictText,
      @NonNull HeaderView header, @NonNull Button shiyiDownloadButton,
      @NonNull TextView shiyiDownloadingButton, @NonNull ProgressBar shiyiStepProgressBar,
      @NonNull Button shiyiUpdateButton, @NonNull LinearLayout operateLayout,
      @NonNull LinearLayout promptLayout, @NonNull TextView promptShiyiText,
      @NonNull ScrollView cizuLine, @NonNull LinearLayout linearContent,
      @NonNull CizuDetailContentView detailContent, @NonNull DetailNullView detailNullView,
      @NonNull CizuHeaderView headerView, @NonNull LinearLayout linearFanyici,
      @NonNull LinearLayout fanyiciLayout, @NonNull LinearLayout tongyiciLayout,
      @NonNull LinearLayout linearPinyin, @NonNull LinearLayout linearTongyici,
      @NonNull TextView textPinyin) {
    this.rootView = rootView;
    this.goKkdictText = goKkdictText;
    this.header = header;
    this.shiyiDownloadButton = shiyiDownloadButton;
    this.shiyiDownloadingButton = shiyiDownloadingButton;
    this.shiyiStepProgressBar = shiyiStepProgressBar;
    this.shiyiUpdateButton = shiyiUpdateButton;
    this.operateLayout = operateLayout;
    this.promptLayout = promptLayout;
    this.promptShiyiText = promptShiyiText;
    this.cizuLine = cizuLine;
    this.linearContent = linearContent;
    this.detailContent = detailContent;
    this.detailNullView = detailNullView;
    this.headerView = headerView;
    this.linearFanyici = linearFanyici;
    this.fanyiciLayout = fanyiciLayout;
    this.tongyiciLayout = tongyiciLayout;
    this.linearPinyin = linearPinyin;
    this.linearTongyici = linearTongyici;
    this.textPinyin = textPinyin;
  }

  /**
   * Returns the RelativeLayout that bind received, for use as content or for adding to a parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent to build LayoutParams from, so the root's
   * layout_ attributes are not applied and nothing is attached.
   */
  @NonNull
  public static CizuDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used to build the root's LayoutParams, and the inflater is always told not to
   * attach. Attaching happens through addView below. When attachToParent is true, parent must be
   * non-null or addView throws NullPointerException.
   */
  @NonNull
  public static CizuDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cizu_detail, parent, false);
    // The view is added before bind runs, so if bind throws, the root stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout whose tree holds every required id. A root of another type
   * makes the final cast throw ClassCastException.
   */
  @NonNull
  public static CizuDetailBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // Each step sets id before its lookup, so after a break id holds the lookup that failed.
      // This order decides which id is reported when several are absent.
      id = R.id.cizu_detail_go_kkdict;
      TextView goKkdictText = ViewBindings.findChildViewById(rootView, id);
      if (goKkdictText == null) {
        break missingId;
      }

      id = R.id.cizu_detail_header_id;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.cizu_detail_impty_action_shiyi_download_button_id;
      Button shiyiDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (shiyiDownloadButton == null) {
        break missingId;
      }

      id = R.id.cizu_detail_impty_action_shiyi_downloading_button_id;
      TextView shiyiDownloadingButton = ViewBindings.findChildViewById(rootView, id);
      if (shiyiDownloadingButton == null) {
        break missingId;
      }

      id = R.id.cizu_detail_impty_action_shiyi_step_progressbar_id;
      ProgressBar shiyiStepProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (shiyiStepProgressBar == null) {
        break missingId;
      }

      id = R.id.cizu_detail_impty_action_shiyi_update_button_id;
      Button shiyiUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (shiyiUpdateButton == null) {
        break missingId;
      }

      id = R.id.cizu_detail_impty_operate_linearlayout_id;
      LinearLayout operateLayout = ViewBindings.findChildViewById(rootView, id);
      if (operateLayout == null) {
        break missingId;
      }

      id = R.id.cizu_detail_impty_prompt_linearlayout_id;
      LinearLayout promptLayout = ViewBindings.findChildViewById(rootView, id);
      if (promptLayout == null) {
        break missingId;
      }

      id = R.id.cizu_detail_impty_prompt_shiyi_textview_id;
      TextView promptShiyiText = ViewBindings.findChildViewById(rootView, id);
      if (promptShiyiText == null) {
        break missingId;
      }

      id = R.id.cizu_line_id;
      ScrollView cizuLine = ViewBindings.findChildViewById(rootView, id);
      if (cizuLine == null) {
        break missingId;
      }

      id = R.id.cizu_linear_content;
      LinearLayout linearContent = ViewBindings.findChildViewById(rootView, id);
      if (linearContent == null) {
        break missingId;
      }

      id = R.id.detail_content;
      CizuDetailContentView detailContent = ViewBindings.findChildViewById(rootView, id);
      if (detailContent == null) {
        break missingId;
      }

      id = R.id.detail_null_view;
      DetailNullView detailNullView = ViewBindings.findChildViewById(rootView, id);
      if (detailNullView == null) {
        break missingId;
      }

      id = R.id.header_view;
      CizuHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.linear_fanyici;
      LinearLayout linearFanyici = ViewBindings.findChildViewById(rootView, id);
      if (linearFanyici == null) {
        break missingId;
      }

      id = R.id.linearLayout_fanyici_id;
      LinearLayout fanyiciLayout = ViewBindings.findChildViewById(rootView, id);
      if (fanyiciLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout_tongyici_id;
      LinearLayout tongyiciLayout = ViewBindings.findChildViewById(rootView, id);
      if (tongyiciLayout == null) {
        break missingId;
      }

      id = R.id.linear_pinyin;
      LinearLayout linearPinyin = ViewBindings.findChildViewById(rootView, id);
      if (linearPinyin == null) {
        break missingId;
      }

      id = R.id.linear_tongyici;
      LinearLayout linearTongyici = ViewBindings.findChildViewById(rootView, id);
      if (linearTongyici == null) {
        break missingId;
      }

      id = R.id.text_pinyin;
      TextView textPinyin = ViewBindings.findChildViewById(rootView, id);
      if (textPinyin == null) {
        break missingId;
      }

      // All twenty lookups succeeded. The order of these arguments must match the constructor's
      // parameter order.
      return new CizuDetailBinding((RelativeLayout) rootView, goKkdictText, header,
          shiyiDownloadButton, shiyiDownloadingButton, shiyiStepProgressBar, shiyiUpdateButton,
          operateLayout, promptLayout, promptShiyiText, cizuLine, linearContent, detailContent,
          detailNullView, headerView, linearFanyici, fanyiciLayout, tongyiciLayout, linearPinyin,
          linearTongyici, textPinyin);
    }
    // For example, if only R.id.header_view is missing, id still holds it here and getResourceName
    // turns it into a name of the form package:id/header_view.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException, so callers that want to recover from a mismatched
    // layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
