/*
 * Provides typed references to the views of the cizu layout, which has a RelativeLayout root and
 * includes the app's own view classes. Both inflate methods create the tree and pass its root to
 * bind, and bind also accepts a tree created elsewhere. bind checks twenty required views by id in
 * a fixed order and stops at the first one that is absent, reporting that id by name. Otherwise it
 * passes every found view to the private constructor, which stores each one in a final field that
 * callers read directly.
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

/**
 * Because bind is the only caller of the private constructor, every instance holds a view in all
 * twenty-one fields.
 */
public final class CizuBinding implements ViewBinding {
  /**
   * This is the view handed to bind, cast to RelativeLayout, and it is exposed only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final DetailNullView nullView;

  @NonNull
  public final TextView startDictation;

  @NonNull
  public final TextView goKkdict;

  /**
   * This is bound to R.id.cizu_line_id, so its field name and its id differ.
   */
  @NonNull
  public final ScrollView lineScrollView;

  /**
   * This is bound to R.id.cizu_linear_content, which is not the same id as the linear_content used
   * by CizuContentBinding.
   */
  @NonNull
  public final LinearLayout linearContent;

  @NonNull
  public final Button downloadButton;

  /**
   * Although its name suggests a button, this field is typed as a TextView, so only TextView
   * methods are available on it.
   */
  @NonNull
  public final TextView downloadingButton;

  @NonNull
  public final ProgressBar stepProgressBar;

  @NonNull
  public final Button updateButton;

  @NonNull
  public final LinearLayout operateLayout;

  @NonNull
  public final LinearLayout promptLayout;

  @NonNull
  public final TextView promptTextView;

  @NonNull
  public final CizuDetailContentView detailContent;

  @NonNull
  public final CizuHeaderView headerView;

  /**
   * This is bound to R.id.linear_fanyici, while fanyiciIdLayout below is bound to
   * R.id.linearLayout_fanyici_id, so the two are separate views.
   */
  @NonNull
  public final LinearLayout fanyiciLayout;

  @NonNull
  public final LinearLayout fanyiciIdLayout;

  /**
   * This is bound to R.id.linearLayout_tongyici_id, which is separate from tongyiciLayout, bound
   * to R.id.linear_tongyici.
   */
  @NonNull
  public final LinearLayout tongyiciIdLayout;

  @NonNull
  public final LinearLayout pinyinLayout;

  @NonNull
  public final LinearLayout tongyiciLayout;

  @NonNull
  public final TextView pinyinText;

  /**
   * The constructor stores its arguments without checking them, so it trusts bind to have rejected
   * absent views.
   */
  private CizuBinding(@NonNull RelativeLayout rootLayout, @NonNull DetailNullView nullView,
      @NonNull TextView startDictation, @NonNull TextView goKkdict,
      @NonNull ScrollView lineScrollView, @NonNull LinearLayout linearContent,
      @NonNull Button downloadButton, @NonNull TextView downloadingButton,
      @NonNull ProgressBar stepProgressBar, @NonNull Button updateButton,
      @NonNull LinearLayout operateLayout, @NonNull LinearLayout promptLayout,
      @NonNull TextView promptTextView, @NonNull CizuDetailContentView detailContent,
      @NonNull CizuHeaderView headerView, @NonNull LinearLayout fanyiciLayout,
      @NonNull LinearLayout fanyiciIdLayout, @NonNull LinearLayout tongyiciIdLayout,
      @NonNull LinearLayout pinyinLayout, @NonNull LinearLayout tongyiciLayout,
      @NonNull TextView pinyinText) {
    this.rootLayout = rootLayout;
    this.nullView = nullView;
    this.startDictation = startDictation;
    this.goKkdict = goKkdict;
    this.lineScrollView = lineScrollView;
    this.linearContent = linearContent;
    this.downloadButton = downloadButton;
    this.downloadingButton = downloadingButton;
    this.stepProgressBar = stepProgressBar;
    this.updateButton = updateButton;
    this.operateLayout = operateLayout;
    this.promptLayout = promptLayout;
    this.promptTextView = promptTextView;
    this.detailContent = detailContent;
    this.headerView = headerView;
    this.fanyiciLayout = fanyiciLayout;
    this.fanyiciIdLayout = fanyiciIdLayout;
    this.tongyiciIdLayout = tongyiciIdLayout;
    this.pinyinLayout = pinyinLayout;
    this.tongyiciLayout = tongyiciLayout;
    this.pinyinText = pinyinText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This returns the same RelativeLayout instance that was passed to bind.
    return rootLayout;
  }

  @NonNull
  public static CizuBinding inflate(@NonNull LayoutInflater inflater) {
    // Because no parent is given, the view is left unattached and the root element's layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CizuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. A true
    // attachToParent with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.cizu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CizuBinding bind(@NonNull View rootView) {
    // Each step stores its id here before the lookup, so after a break this holds the missing
    // view's id.
    int id;
    // A break leaves the labelled block before the return, so control reaches the code that builds
    // the exception.
    missingId: {
      id = R.id.cizu_detail_null_view;
      // The result is cast to DetailNullView. If a view of another class carries this id, a
      // ClassCastException is thrown instead of the missing-view error.
      DetailNullView nullView = ViewBindings.findChildViewById(rootView, id);
      if (nullView == null) {
        break missingId;
      }

      id = R.id.cizu_detail_start_dictation;
      TextView startDictation = ViewBindings.findChildViewById(rootView, id);
      if (startDictation == null) {
        break missingId;
      }

      id = R.id.cizu_go_kkdict;
      TextView goKkdict = ViewBindings.findChildViewById(rootView, id);
      if (goKkdict == null) {
        break missingId;
      }

      id = R.id.cizu_line_id;
      ScrollView lineScrollView = ViewBindings.findChildViewById(rootView, id);
      if (lineScrollView == null) {
        break missingId;
      }

      id = R.id.cizu_linear_content;
      LinearLayout linearContent = ViewBindings.findChildViewById(rootView, id);
      if (linearContent == null) {
        break missingId;
      }

      // Suppose the layout is missing this id. The five lookups above it succeed, this lookup
      // returns null, and the exception names detail_cizu_impty_action_shiyi_download_button_id
      // even if later ids are also absent.
      id = R.id.detail_cizu_impty_action_shiyi_download_button_id;
      Button downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.detail_cizu_impty_action_shiyi_downloading_button_id;
      TextView downloadingButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadingButton == null) {
        break missingId;
      }

      id = R.id.detail_cizu_impty_action_shiyi_step_progressbar_id;
      ProgressBar stepProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (stepProgressBar == null) {
        break missingId;
      }

      id = R.id.detail_cizu_impty_action_shiyi_update_button_id;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.detail_cizu_impty_operate_linearlayout_id;
      LinearLayout operateLayout = ViewBindings.findChildViewById(rootView, id);
      if (operateLayout == null) {
        break missingId;
      }

      id = R.id.detail_cizu_impty_prompt_linearlayout_id;
      LinearLayout promptLayout = ViewBindings.findChildViewById(rootView, id);
      if (promptLayout == null) {
        break missingId;
      }

      id = R.id.detail_cizu_impty_prompt_shiyi_textview_id;
      TextView promptTextView = ViewBindings.findChildViewById(rootView, id);
      if (promptTextView == null) {
        break missingId;
      }

      id = R.id.detail_content;
      CizuDetailContentView detailContent = ViewBindings.findChildViewById(rootView, id);
      if (detailContent == null) {
        break missingId;
      }

      id = R.id.header_view;
      CizuHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.linear_fanyici;
      LinearLayout fanyiciLayout = ViewBindings.findChildViewById(rootView, id);
      if (fanyiciLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout_fanyici_id;
      LinearLayout fanyiciIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (fanyiciIdLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout_tongyici_id;
      LinearLayout tongyiciIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (tongyiciIdLayout == null) {
        break missingId;
      }

      id = R.id.linear_pinyin;
      LinearLayout pinyinLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinyinLayout == null) {
        break missingId;
      }

      id = R.id.linear_tongyici;
      LinearLayout tongyiciLayout = ViewBindings.findChildViewById(rootView, id);
      if (tongyiciLayout == null) {
        break missingId;
      }

      id = R.id.text_pinyin;
      TextView pinyinText = ViewBindings.findChildViewById(rootView, id);
      if (pinyinText == null) {
        break missingId;
      }

      // The cast requires bind to receive a RelativeLayout; any other root type throws a
      // ClassCastException.
      return new CizuBinding((RelativeLayout) rootView, nullView, startDictation, goKkdict,
          lineScrollView, linearContent, downloadButton, downloadingButton, stepProgressBar,
          updateButton, operateLayout, promptLayout, promptTextView, detailContent, headerView,
          fanyiciLayout, fanyiciIdLayout, tongyiciIdLayout, pinyinLayout, tongyiciLayout,
          pinyinText);
    }
    // The id left from the failed step is converted to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
