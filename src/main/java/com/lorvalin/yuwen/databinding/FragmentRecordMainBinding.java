/*
 * Maps the fragment_record_main layout, rooted at a RelativeLayout, to typed fields so callers can
 * reach its buttons, text views and containers, plus the CircleSeekBar, KewenTextView and
 * VisualizerView views, without repeated lookups. The two inflate methods share one path: inflate
 * detached, attach to the parent if asked, then hand the root to bind. bind resolves every id in a
 * fixed alphabetical order, each into a local of the declared type, and calls the private
 * constructor only after the last lookup succeeds. The first id that cannot be found ends the
 * lookup and is reported by resource name in a NullPointerException.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.CircleSeekBar;
import com.lorvalin.yuwen.view.KewenTextView;
import com.lorvalin.yuwen.view.VisualizerView;

/**
 * Implements ViewBinding; the constructor is private, so instances come only from bind, directly
 * or through inflate.
 */
public final class FragmentRecordMainBinding implements ViewBinding {
  /**
   * Private so callers read it through getRoot, which returns it already typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bushouFlipperContainer;

  @NonNull
  public final TextView kewenCatalog;

  /**
   * Typed as CircleSeekBar, so the view declared under record_circle_seebar must be that class or
   * a subclass.
   */
  @NonNull
  public final CircleSeekBar recordCircleSeebar;

  @NonNull
  public final LinearLayout recordControlLine;

  @NonNull
  public final ImageButton recordControlViewRecordCancelBtn;

  @NonNull
  public final ImageButton recordControlViewRecordFinishBtn;

  @NonNull
  public final ImageButton recordControlViewRecordPauseBtn;

  @NonNull
  public final ImageView recordCutLine;

  /**
   * Declared as Button, so the layout element for record_first_prompt_line must be a Button or
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final Button recordFirstPromptLine;

  @NonNull
  public final ListView recordKewenListContent;

  @NonNull
  public final LinearLayout recordKewenTipsLayout;

  @NonNull
  public final TextView recordKewenTipsName;

  @NonNull
  public final FrameLayout recordLine;

  /**
   * Held as a TextView, so the element for record_ready_btn may be any TextView subclass, Button
   * included.
   */
  @NonNull
  public final TextView recordReadyBtn;

  @NonNull
  public final FrameLayout recordReadyBtnLine;

  @NonNull
  public final LinearLayout recordReadyLine;

  @NonNull
  public final KewenTextView recordTextLine;

  @NonNull
  public final FrameLayout recordTimeLine;

  @NonNull
  public final TextView recordTimeText;

  @NonNull
  public final TextView recordTitleBackButton;

  @NonNull
  public final ImageView recordingDot1;

  @NonNull
  public final ImageView recordingDot2;

  @NonNull
  public final ImageView recordingDot3;

  @NonNull
  public final LinearLayout recordingDotLine;

  @NonNull
  public final LinearLayout recordingLine;

  @NonNull
  public final TextView recordingPromptText;

  @NonNull
  public final LinearLayout recordingResultLine;

  @NonNull
  public final LinearLayout recordingTimeLine;

  @NonNull
  public final TextView timeLine;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final VisualizerView visualizerView;

  /**
   * Receives views that bind has already found and type-checked; it only stores them, with no
   * lookups or null checks of its own.
   */
  private FragmentRecordMainBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bushouFlipperContainer, @NonNull TextView kewenCatalog,
      @NonNull CircleSeekBar recordCircleSeebar, @NonNull LinearLayout recordControlLine,
      @NonNull ImageButton recordControlViewRecordCancelBtn,
      @NonNull ImageButton recordControlViewRecordFinishBtn,
      @NonNull ImageButton recordControlViewRecordPauseBtn, @NonNull ImageView recordCutLine,
      @NonNull Button recordFirstPromptLine, @NonNull ListView recordKewenListContent,
      @NonNull LinearLayout recordKewenTipsLayout, @NonNull TextView recordKewenTipsName,
      @NonNull FrameLayout recordLine, @NonNull TextView recordReadyBtn,
      @NonNull FrameLayout recordReadyBtnLine, @NonNull LinearLayout recordReadyLine,
      @NonNull KewenTextView recordTextLine, @NonNull FrameLayout recordTimeLine,
      @NonNull TextView recordTimeText, @NonNull TextView recordTitleBackButton,
      @NonNull ImageView recordingDot1, @NonNull ImageView recordingDot2,
      @NonNull ImageView recordingDot3, @NonNull LinearLayout recordingDotLine,
      @NonNull LinearLayout recordingLine, @NonNull TextView recordingPromptText,
      @NonNull LinearLayout recordingResultLine, @NonNull LinearLayout recordingTimeLine,
      @NonNull TextView timeLine, @NonNull RelativeLayout title,
      @NonNull VisualizerView visualizerView) {
    this.rootView = rootView;
    this.bushouFlipperContainer = bushouFlipperContainer;
    this.kewenCatalog = kewenCatalog;
    this.recordCircleSeebar = recordCircleSeebar;
    this.recordControlLine = recordControlLine;
    this.recordControlViewRecordCancelBtn = recordControlViewRecordCancelBtn;
    this.recordControlViewRecordFinishBtn = recordControlViewRecordFinishBtn;
    this.recordControlViewRecordPauseBtn = recordControlViewRecordPauseBtn;
    this.recordCutLine = recordCutLine;
    this.recordFirstPromptLine = recordFirstPromptLine;
    this.recordKewenListContent = recordKewenListContent;
    this.recordKewenTipsLayout = recordKewenTipsLayout;
    this.recordKewenTipsName = recordKewenTipsName;
    this.recordLine = recordLine;
    this.recordReadyBtn = recordReadyBtn;
    this.recordReadyBtnLine = recordReadyBtnLine;
    this.recordReadyLine = recordReadyLine;
    this.recordTextLine = recordTextLine;
    this.recordTimeLine = recordTimeLine;
    this.recordTimeText = recordTimeText;
    this.recordTitleBackButton = recordTitleBackButton;
    this.recordingDot1 = recordingDot1;
    this.recordingDot2 = recordingDot2;
    this.recordingDot3 = recordingDot3;
    this.recordingDotLine = recordingDotLine;
    this.recordingLine = recordingLine;
    this.recordingPromptText = recordingPromptText;
    this.recordingResultLine = recordingResultLine;
    this.recordingTimeLine = recordingTimeLine;
    this.timeLine = timeLine;
    this.title = title;
    this.visualizerView = visualizerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach; the caller must place the returned
    // root, and its XML layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static FragmentRecordMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false so inflate returns the new RelativeLayout root; with true
    // it would return the parent, which bind would then search and cast.
    View root = inflater.inflate(R.layout.fragment_record_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached, since its lookups search only
    // beneath that root.
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a RelativeLayout and whose descendants carry
   * all the ids below with matching classes; it inflates nothing itself.
   */
  @NonNull
  public static FragmentRecordMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported in the exception.
    int id;
    // Each step writes id before its lookup, so when a check breaks out of this block, the code
    // after it reports exactly the view that was not found.
    missingId: {
      id = R.id.bushou_flipper_container;
      FrameLayout bushouFlipperContainer = ViewBindings.findChildViewById(rootView, id);
      if (bushouFlipperContainer == null) {
        break missingId;
      }

      id = R.id.kewen_catalog;
      TextView kewenCatalog = ViewBindings.findChildViewById(rootView, id);
      if (kewenCatalog == null) {
        break missingId;
      }

      id = R.id.record_circle_seebar;
      CircleSeekBar recordCircleSeebar = ViewBindings.findChildViewById(rootView, id);
      if (recordCircleSeebar == null) {
        break missingId;
      }

      id = R.id.record_control_line;
      LinearLayout recordControlLine = ViewBindings.findChildViewById(rootView, id);
      if (recordControlLine == null) {
        break missingId;
      }

      // The three record_control_view ImageButtons are separate lookups; if several are absent,
      // the message names only record_control_view_record_cancel_btn, because it is checked first.
      id = R.id.record_control_view_record_cancel_btn;
      ImageButton recordControlViewRecordCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (recordControlViewRecordCancelBtn == null) {
        break missingId;
      }

      id = R.id.record_control_view_record_finish_btn;
      ImageButton recordControlViewRecordFinishBtn = ViewBindings.findChildViewById(rootView, id);
      if (recordControlViewRecordFinishBtn == null) {
        break missingId;
      }

      id = R.id.record_control_view_record_pause_btn;
      ImageButton recordControlViewRecordPauseBtn = ViewBindings.findChildViewById(rootView, id);
      if (recordControlViewRecordPauseBtn == null) {
        break missingId;
      }

      id = R.id.record_cut_line;
      ImageView recordCutLine = ViewBindings.findChildViewById(rootView, id);
      if (recordCutLine == null) {
        break missingId;
      }

      id = R.id.record_first_prompt_line;
      Button recordFirstPromptLine = ViewBindings.findChildViewById(rootView, id);
      if (recordFirstPromptLine == null) {
        break missingId;
      }

      id = R.id.record_kewen_list_content;
      ListView recordKewenListContent = ViewBindings.findChildViewById(rootView, id);
      if (recordKewenListContent == null) {
        break missingId;
      }

      id = R.id.record_kewen_tips_layout;
      LinearLayout recordKewenTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordKewenTipsLayout == null) {
        break missingId;
      }

      id = R.id.record_kewen_tips_name;
      TextView recordKewenTipsName = ViewBindings.findChildViewById(rootView, id);
      if (recordKewenTipsName == null) {
        break missingId;
      }

      id = R.id.record_line;
      FrameLayout recordLine = ViewBindings.findChildViewById(rootView, id);
      if (recordLine == null) {
        break missingId;
      }

      id = R.id.record_ready_btn;
      TextView recordReadyBtn = ViewBindings.findChildViewById(rootView, id);
      if (recordReadyBtn == null) {
        break missingId;
      }

      id = R.id.record_ready_btn_line;
      FrameLayout recordReadyBtnLine = ViewBindings.findChildViewById(rootView, id);
      if (recordReadyBtnLine == null) {
        break missingId;
      }

      id = R.id.record_ready_line;
      LinearLayout recordReadyLine = ViewBindings.findChildViewById(rootView, id);
      if (recordReadyLine == null) {
        break missingId;
      }

      // Assigning to KewenTextView checks the found view's class; a layout using a plain TextView
      // here throws ClassCastException, not the NullPointerException below.
      id = R.id.record_text_line;
      KewenTextView recordTextLine = ViewBindings.findChildViewById(rootView, id);
      if (recordTextLine == null) {
        break missingId;
      }

      id = R.id.record_time_line;
      FrameLayout recordTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (recordTimeLine == null) {
        break missingId;
      }

      id = R.id.record_time_text;
      TextView recordTimeText = ViewBindings.findChildViewById(rootView, id);
      if (recordTimeText == null) {
        break missingId;
      }

      id = R.id.record_title_back_button;
      TextView recordTitleBackButton = ViewBindings.findChildViewById(rootView, id);
      if (recordTitleBackButton == null) {
        break missingId;
      }

      // The three recording_dot ids are separate lookups; a layout missing recording_dot_2 is
      // reported by that name even though recording_dot_1 was found.
      id = R.id.recording_dot_1;
      ImageView recordingDot1 = ViewBindings.findChildViewById(rootView, id);
      if (recordingDot1 == null) {
        break missingId;
      }

      id = R.id.recording_dot_2;
      ImageView recordingDot2 = ViewBindings.findChildViewById(rootView, id);
      if (recordingDot2 == null) {
        break missingId;
      }

      id = R.id.recording_dot_3;
      ImageView recordingDot3 = ViewBindings.findChildViewById(rootView, id);
      if (recordingDot3 == null) {
        break missingId;
      }

      id = R.id.recording_dot_line;
      LinearLayout recordingDotLine = ViewBindings.findChildViewById(rootView, id);
      if (recordingDotLine == null) {
        break missingId;
      }

      id = R.id.recording_line;
      LinearLayout recordingLine = ViewBindings.findChildViewById(rootView, id);
      if (recordingLine == null) {
        break missingId;
      }

      id = R.id.recording_prompt_text;
      TextView recordingPromptText = ViewBindings.findChildViewById(rootView, id);
      if (recordingPromptText == null) {
        break missingId;
      }

      id = R.id.recording_result_line;
      LinearLayout recordingResultLine = ViewBindings.findChildViewById(rootView, id);
      if (recordingResultLine == null) {
        break missingId;
      }

      id = R.id.recording_time_line;
      LinearLayout recordingTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (recordingTimeLine == null) {
        break missingId;
      }

      id = R.id.time_line;
      TextView timeLine = ViewBindings.findChildViewById(rootView, id);
      if (timeLine == null) {
        break missingId;
      }

      // title is found by id like every other view, so it still binds wherever it sits beneath the
      // root.
      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // visualizer_view is the last id checked, so a layout lacking only this view runs every
      // earlier lookup before throwing.
      id = R.id.visualizer_view;
      VisualizerView visualizerView = ViewBindings.findChildViewById(rootView, id);
      if (visualizerView == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast to RelativeLayout is where a root of
      // another layout class fails.
      return new FragmentRecordMainBinding((RelativeLayout) rootView, bushouFlipperContainer,
          kewenCatalog, recordCircleSeebar, recordControlLine, recordControlViewRecordCancelBtn,
          recordControlViewRecordFinishBtn, recordControlViewRecordPauseBtn, recordCutLine,
          recordFirstPromptLine, recordKewenListContent, recordKewenTipsLayout, recordKewenTipsName,
          recordLine, recordReadyBtn, recordReadyBtnLine, recordReadyLine, recordTextLine,
          recordTimeLine, recordTimeText, recordTitleBackButton, recordingDot1, recordingDot2,
          recordingDot3, recordingDotLine, recordingLine, recordingPromptText, recordingResultLine,
          recordingTimeLine, timeLine, title, visualizerView);
    }
    // Example: if record_time_text is absent, id equals R.id.record_time_text here and the message
    // reads Missing required view with ID: com.lorvalin.yuwen:id/record_time_text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
