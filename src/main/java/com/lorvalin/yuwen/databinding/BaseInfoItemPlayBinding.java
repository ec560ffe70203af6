/*
 * Binds the base_info_item_play tree, which holds fourteen child views: six text views, three
 * image buttons, two image views, a progress bar and two layout containers. Callers reach it
 * through inflate, which inflates the layout and calls bind, or through bind on a tree built
 * elsewhere, as BaseInfoItemBinding does with the root of its include. bind looks up each ID in a
 * set order. It either returns a holder with every field filled or throws, naming the first
 * missing ID, so no caller ever sees a partly filled instance.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

/**
 * Typed references for R.layout.base_info_item_play. It is bound on its own through inflate or
 * bind. It is also nested inside BaseInfoItemBinding, which passes the include's root view to
 * bind.
 */
public final class BaseInfoItemPlayBinding implements ViewBinding {
  /**
   * Root of the bound tree; when the binding is nested, this is the include root that
   * BaseInfoItemBinding found and passed in.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView baseInfoItemCountBtn;

  @NonNull
  public final ImageButton baseInfoItemDelBtn;

  @NonNull
  public final TextView baseInfoItemPraiseBtn;

  @NonNull
  public final ImageView baseInfoItemReportBtn;

  @NonNull
  public final ImageButton baseInfoItemShareBtn;

  @NonNull
  public final TextView baseInfoKewenName;

  @NonNull
  public final FrameLayout baseInfoKewenPlayLayout;

  @NonNull
  public final TextView baseInfoKewenUnit;

  @NonNull
  public final TextView baseInfoKewenUnitNum;

  @NonNull
  public final ProgressBar baseInfoLoadingProgressbar;

  @NonNull
  public final ImageButton baseInfoPlayBtn;

  @NonNull
  public final TextView baseInfoRecordPublishState;

  @NonNull
  public final ImageView baseInfoRecordType;

  @NonNull
  public final RelativeLayout baseInfoVoiceHandleBg;

  /**
   * Private, so instances exist only after bind has null-checked all fourteen children.
   */
  private BaseInfoItemPlayBinding(@NonNull LinearLayout rootView,
      @NonNull TextView baseInfoItemCountBtn, @NonNull ImageButton baseInfoItemDelBtn,
      @NonNull TextView baseInfoItemPraiseBtn, @NonNull ImageView baseInfoItemReportBtn,
      @NonNull ImageButton baseInfoItemShareBtn, @NonNull TextView baseInfoKewenName,
      @NonNull FrameLayout baseInfoKewenPlayLayout, @NonNull TextView baseInfoKewenUnit,
      @NonNull TextView baseInfoKewenUnitNum, @NonNull ProgressBar baseInfoLoadingProgressbar,
      @NonNull ImageButton baseInfoPlayBtn, @NonNull TextView baseInfoRecordPublishState,
      @NonNull ImageView baseInfoRecordType, @NonNull RelativeLayout baseInfoVoiceHandleBg) {
    this.rootView = rootView;
    this.baseInfoItemCountBtn = baseInfoItemCountBtn;
    this.baseInfoItemDelBtn = baseInfoItemDelBtn;
    this.baseInfoItemPraiseBtn = baseInfoItemPraiseBtn;
    this.baseInfoItemReportBtn = baseInfoItemReportBtn;
    this.baseInfoItemShareBtn = baseInfoItemShareBtn;
    this.baseInfoKewenName = baseInfoKewenName;
    this.baseInfoKewenPlayLayout = baseInfoKewenPlayLayout;
    this.baseInfoKewenUnit = baseInfoKewenUnit;
    this.baseInfoKewenUnitNum = baseInfoKewenUnitNum;
    this.baseInfoLoadingProgressbar = baseInfoLoadingProgressbar;
    this.baseInfoPlayBtn = baseInfoPlayBtn;
    this.baseInfoRecordPublishState = baseInfoRecordPublishState;
    this.baseInfoRecordType = baseInfoRecordType;
    this.baseInfoVoiceHandleBg = baseInfoVoiceHandleBg;
  }

  /**
   * Narrows the return type to LinearLayout, so callers need no cast to use the root's layout
   * methods.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseInfoItemPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a tree with no parent; LayoutParams from the root's layout_ attributes are applied
    // only once the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseInfoItemPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams of its type; the add
    // happens separately and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.base_info_item_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseInfoItemPlayBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // A null from any lookup breaks to the throw below and skips the return. The order decides the
    // message: with base_info_item_share_btn and base_info_play_btn both absent, share_btn is
    // checked fifth and play_btn eleventh, so the exception names base_info_item_share_btn.
    missingId: {
      id = R.id.base_info_item_count_btn;
      TextView baseInfoItemCountBtn = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoItemCountBtn == null) {
        break missingId;
      }

      id = R.id.base_info_item_del_btn;
      ImageButton baseInfoItemDelBtn = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoItemDelBtn == null) {
        break missingId;
      }

      id = R.id.base_info_item_praise_btn;
      TextView baseInfoItemPraiseBtn = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoItemPraiseBtn == null) {
        break missingId;
      }

      id = R.id.base_info_item_report_btn;
      // findChildViewById casts to the declared type without checking it, so if the XML puts a
      // widget not assignable to ImageView under this ID, the assignment throws ClassCastException
      // instead of reaching the missing-ID path.
      ImageView baseInfoItemReportBtn = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoItemReportBtn == null) {
        break missingId;
      }

      id = R.id.base_info_item_share_btn;
      ImageButton baseInfoItemShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoItemShareBtn == null) {
        break missingId;
      }

      id = R.id.base_info_kewen_name;
      TextView baseInfoKewenName = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoKewenName == null) {
        break missingId;
      }

      id = R.id.base_info_kewen_play_layout;
      FrameLayout baseInfoKewenPlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoKewenPlayLayout == null) {
        break missingId;
      }

      id = R.id.base_info_kewen_unit;
      TextView baseInfoKewenUnit = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoKewenUnit == null) {
        break missingId;
      }

      id = R.id.base_info_kewen_unit_num;
      TextView baseInfoKewenUnitNum = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoKewenUnitNum == null) {
        break missingId;
      }

      id = R.id.base_info_loading_progressbar;
      ProgressBar baseInfoLoadingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoLoadingProgressbar == null) {
        break missingId;
      }

      id = R.id.base_info_play_btn;
      ImageButton baseInfoPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoPlayBtn == null) {
        break missingId;
      }

      id = R.id.base_info_record_publish_state;
      TextView baseInfoRecordPublishState = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoRecordPublishState == null) {
        break missingId;
      }

      id = R.id.base_info_record_type;
      ImageView baseInfoRecordType = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoRecordType == null) {
        break missingId;
      }

      id = R.id.base_info_voice_handle_bg;
      RelativeLayout baseInfoVoiceHandleBg = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoVoiceHandleBg == null) {
        break missingId;
      }

      // The cast requires the layout root, or the include root when nested, to be a LinearLayout.
      return new BaseInfoItemPlayBinding((LinearLayout) rootView, baseInfoItemCountBtn,
          baseInfoItemDelBtn, baseInfoItemPraiseBtn, baseInfoItemReportBtn, baseInfoItemShareBtn,
          baseInfoKewenName, baseInfoKewenPlayLayout, baseInfoKewenUnit, baseInfoKewenUnitNum,
          baseInfoLoadingProgressbar, baseInfoPlayBtn, baseInfoRecordPublishState,
          baseInfoRecordType, baseInfoVoiceHandleBg);
    }
    // Builds the message from the resource name of the first ID that failed, in package:id/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
