/*
 * Gives typed access to the twelve views of one row built from the item_audit_voice_play layout,
 * so a caller can reach each view without its own lookups. A caller can inflate through either
 * inflate overload, which hands the new root to bind, or pass an already inflated root straight to
 * bind. bind checks every required view under the root and builds an instance only when all of
 * them are present. Otherwise it throws, so an instance never holds a null view.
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

public final class ItemAuditVoicePlayBinding implements ViewBinding {
  /**
   * The outer LinearLayout of the row. It is the same object that was passed to bind, only cast to
   * this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView baseInfoItemCheckBtn;

  @NonNull
  public final TextView baseInfoItemDenyBtn;

  @NonNull
  public final TextView baseInfoItemPassBtn;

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
   * Private, so instances come only from bind, which has already rejected any null view. The
   * constructor just stores the references.
   */
  private ItemAuditVoicePlayBinding(@NonNull LinearLayout rootView,
      @NonNull TextView baseInfoItemCheckBtn, @NonNull TextView baseInfoItemDenyBtn,
      @NonNull TextView baseInfoItemPassBtn, @NonNull TextView baseInfoKewenName,
      @NonNull FrameLayout baseInfoKewenPlayLayout, @NonNull TextView baseInfoKewenUnit,
      @NonNull TextView baseInfoKewenUnitNum, @NonNull ProgressBar baseInfoLoadingProgressbar,
      @NonNull ImageButton baseInfoPlayBtn, @NonNull TextView baseInfoRecordPublishState,
      @NonNull ImageView baseInfoRecordType, @NonNull RelativeLayout baseInfoVoiceHandleBg) {
    this.rootView = rootView;
    this.baseInfoItemCheckBtn = baseInfoItemCheckBtn;
    this.baseInfoItemDenyBtn = baseInfoItemDenyBtn;
    this.baseInfoItemPassBtn = baseInfoItemPassBtn;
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
   * Returns the row's outermost view, the one to put into a list or parent. Its type is
   * LinearLayout because bind casts the root to that class.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have nothing to resolve against and
   * the new view stays detached.
   */
  @NonNull
  public static ItemAuditVoicePlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuditVoicePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attach to false lets the inflater build layout params that
    // suit that parent without adding the view yet.
    View root = inflater.inflate(R.layout.item_audit_voice_play, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException. The
    // view is added before bind runs, so a failed bind still leaves the row inside the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views in declaration order and stops at the first missing one. For example, if
   * the deny button and the record type view are both absent, only base_info_item_deny_btn is
   * reported.
   */
  @NonNull
  public static ItemAuditVoicePlayBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id still held in id.
    int id;
    missingId: {
      id = R.id.base_info_item_check_btn;
      TextView baseInfoItemCheckBtn = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoItemCheckBtn == null) {
        break missingId;
      }

      id = R.id.base_info_item_deny_btn;
      TextView baseInfoItemDenyBtn = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoItemDenyBtn == null) {
        break missingId;
      }

      id = R.id.base_info_item_pass_btn;
      TextView baseInfoItemPassBtn = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoItemPassBtn == null) {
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

      // Reached only when all twelve lookups succeeded. The cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new ItemAuditVoicePlayBinding((LinearLayout) rootView, baseInfoItemCheckBtn,
          baseInfoItemDenyBtn, baseInfoItemPassBtn, baseInfoKewenName, baseInfoKewenPlayLayout,
          baseInfoKewenUnit, baseInfoKewenUnitNum, baseInfoLoadingProgressbar, baseInfoPlayBtn,
          baseInfoRecordPublishState, baseInfoRecordType, baseInfoVoiceHandleBg);
    }
    // Turns the numeric id into its full resource name, such as
    // com.lorvalin.yuwen:id/base_info_play_btn, so the exception names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
