/*
 * Wraps the view tree of the kewen_text_zhengwen layout in one object that holds typed references
 * to its twenty-one required child views plus the RelativeLayout root. The inflate overloads build
 * the tree from the layout resource and pass it to bind. bind looks up each child by id and calls
 * the private constructor only when all of them were found, so callers get either a fully
 * populated binding or an exception. The fields are final and set once, so a binding stays tied to
 * the tree it was built from, and a re-inflated tree needs a new binding.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.lorvalin.yuwen.view.CircleSeekBar;
import com.lorvalin.yuwen.view.ClickerTextView;

/**
 * Implements ViewBinding, so code that only knows the interface can still reach the root through
 * getRoot.
 */
public final class KewenTextZhengwenBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and handed out by getRoot with its concrete
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * The child view fields below are public and final; once bind succeeds each one is non-null and
   * refers to a view inside this root.
   */
  @NonNull
  public final TextView copyPromptText;

  @NonNull
  public final TextView recordTimeText;

  @NonNull
  public final LinearLayout aloudLine;

  @NonNull
  public final CircleSeekBar circleSeekBar;

  @NonNull
  public final ClickerTextView kewenName;

  @NonNull
  public final TextView kewenNumber;

  @NonNull
  public final LinearLayout kewenLine;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ImageButton localRecordButton;

  @NonNull
  public final ImageButton playDictationButton;

  @NonNull
  public final ImageButton recordButton;

  @NonNull
  public final ImageButton recordCancelButton;

  @NonNull
  public final ImageButton recordFinishButton;

  @NonNull
  public final LinearLayout recordMenu;

  @NonNull
  public final ImageButton recordPauseButton;

  @NonNull
  public final LinearLayout recordReady;

  @NonNull
  public final ImageView recordReadyImage1;

  @NonNull
  public final ImageView recordReadyImage2;

  @NonNull
  public final ImageView recordReadyImage3;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout mainLine;

  private KewenTextZhengwenBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TextView copyPromptText, @NonNull TextView recordTimeText,
      @NonNull LinearLayout aloudLine, @NonNull CircleSeekBar circleSeekBar,
      @NonNull ClickerTextView kewenName, @NonNull TextView kewenNumber,
      @NonNull LinearLayout kewenLine, @NonNull ProgressBar loadingProgressBar,
      @NonNull ImageButton localRecordButton, @NonNull ImageButton playDictationButton,
      @NonNull ImageButton recordButton, @NonNull ImageButton recordCancelButton,
      @NonNull ImageButton recordFinishButton, @NonNull LinearLayout recordMenu,
      @NonNull ImageButton recordPauseButton, @NonNull LinearLayout recordReady,
      @NonNull ImageView recordReadyImage1, @NonNull ImageView recordReadyImage2,
      @NonNull ImageView recordReadyImage3, @NonNull ScrollView scrollView,
      @NonNull LinearLayout mainLine) {
    this.rootLayout = rootLayout;
    this.copyPromptText = copyPromptText;
    this.recordTimeText = recordTimeText;
    this.aloudLine = aloudLine;
    this.circleSeekBar = circleSeekBar;
    this.kewenName = kewenName;
    this.kewenNumber = kewenNumber;
    this.kewenLine = kewenLine;
    this.loadingProgressBar = loadingProgressBar;
    this.localRecordButton = localRecordButton;
    this.playDictationButton = playDictationButton;
    this.recordButton = recordButton;
    this.recordCancelButton = recordCancelButton;
    this.recordFinishButton = recordFinishButton;
    this.recordMenu = recordMenu;
    this.recordPauseButton = recordPauseButton;
    this.recordReady = recordReady;
    this.recordReadyImage1 = recordReadyImage1;
    this.recordReadyImage2 = recordReadyImage2;
    this.recordReadyImage3 = recordReadyImage3;
    this.scrollView = scrollView;
    this.mainLine = mainLine;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind, narrowed from View so callers need no
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Builds a detached tree: with no parent, the root gets no parent-based layout params and is not
   * added anywhere.
   */
  @NonNull
  public static KewenTextZhengwenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KewenTextZhengwenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false, so the inflater can build layout params for the root from
    // the parent without attaching it; attaching is left to the next step.
    View root = inflater.inflate(R.layout.kewen_text_zhengwen, parent, false);
    // Attaches only on request; when attachToParent is true the parent must be non-null, since
    // addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is thrown with the root
    // already sitting in the parent.
    return bind(root);
  }

  /**
   * Works on any already inflated view; rootView must be a RelativeLayout whose descendants carry
   * every id looked up below, or this throws.
   */
  @NonNull
  public static KewenTextZhengwenBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // Labelled block: a failed lookup breaks out with id still holding the id just tried, so the
    // code after the block knows which view was absent. For example, if the copy prompt text is
    // found but the record time text is not, the break happens with id set to
    // kewen_text_zhengwe_record_time_text and the later lookups never run.
    missingId: {
      id = R.id.book_content_copy_prompt_text;
      TextView copyPromptText = ViewBindings.findChildViewById(rootView, id);
      if (copyPromptText == null) {
        break missingId;
      }

      id = R.id.kewen_text_zhengwe_record_time_text;
      TextView recordTimeText = ViewBindings.findChildViewById(rootView, id);
      if (recordTimeText == null) {
        break missingId;
      }

      id = R.id.kewen_text_zhengwen_aloud_line;
      LinearLayout aloudLine = ViewBindings.findChildViewById(rootView, id);
      if (aloudLine == null) {
        break missingId;
      }

      id = R.id.kewen_text_zhengwen_circle_seebar;
      CircleSeekBar circleSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (circleSeekBar == null) {
        break missingId;
      }

      id = R.id.kewen_text_zhengwen_kewen_name;
      ClickerTextView kewenName = ViewBindings.findChildViewById(rootView, id);
      if (kewenName == null) {
        break missingId;
      }

      id = R.id.kewen_text_zhengwen_kewen_number;
      TextView kewenNumber = ViewBindings.findChildViewById(rootView, id);
      if (kewenNumber == null) {
        break missingId;
      }

      id = R.id.kewen_text_zhengwen_line;
      LinearLayout kewenLine = ViewBindings.findChildViewById(rootView, id);
      if (kewenLine == null) {
        break missingId;
      }

      id = R.id.kewen_text_zhengwen_loading_progressbar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.kewen_text_zhengwen_local_record_btn;
      ImageButton localRecordButton = ViewBindings.findChildViewById(rootView, id);
      if (localRecordButton == null) {
        break missingId;
      }

      id = R.id.kewen_text_zhengwen_play_dictation;
      ImageButton playDictationButton = ViewBindings.findChildViewById(rootView, id);
      if (playDictationButton == null) {
        break missingId;
      }

      id = R.id.kewen_text_zhengwen_record_btn;
      ImageButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.kewen_text_zhengwen_record_cancel_btn;
      ImageButton recordCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (recordCancelButton == null) {
        break missingId;
      }

      id = R.id.kewen_text_zhengwen_record_finish_btn;
      ImageButton recordFinishButton = ViewBindings.findChildViewById(rootView, id);
      if (recordFinishButton == null) {
        break missingId;
      }

      id = R.id.kewen_text_zhengwen_record_menu;
      LinearLayout recordMenu = ViewBindings.findChildViewById(rootView, id);
      if (recordMenu == null) {
        break missingId;
      }

      id = R.id.kewen_text_zhengwen_record_pause_btn;
      ImageButton recordPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (recordPauseButton == null) {
        break missingId;
      }

      id = R.id.kewen_text_zhengwen_record_ready;
      LinearLayout recordReady = ViewBindings.findChildViewById(rootView, id);
      if (recordReady == null) {
        break missingId;
      }

      id = R.id.kewen_text_zhengwen_record_ready_1;
      ImageView recordReadyImage1 = ViewBindings.findChildViewById(rootView, id);
      if (recordReadyImage1 == null) {
        break missingId;
      }

      id = R.id.kewen_text_zhengwen_record_ready_2;
      ImageView recordReadyImage2 = ViewBindings.findChildViewById(rootView, id);
      if (recordReadyImage2 == null) {
        break missingId;
      }

      id = R.id.kewen_text_zhengwen_record_ready_3;
      ImageView recordReadyImage3 = ViewBindings.findChildViewById(rootView, id);
      if (recordReadyImage3 == null) {
        break missingId;
      }

      id = R.id.kewen_text_zhengwen_scrollview;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The main LinearLayout is found under the plain id line rather than a kewen_text_zhengwen
      // name, so renaming that id in the layout breaks this lookup.
      id = R.id.line;
      LinearLayout mainLine = ViewBindings.findChildViewById(rootView, id);
      if (mainLine == null) {
        break missingId;
      }

      // Reached only when no break happened; the cast throws ClassCastException if the root view
      // is not a RelativeLayout.
      return new KewenTextZhengwenBinding((RelativeLayout) rootView, copyPromptText,
          recordTimeText, aloudLine, circleSeekBar, kewenName, kewenNumber, kewenLine,
          loadingProgressBar, localRecordButton, playDictationButton, recordButton,
          recordCancelButton, recordFinishButton, recordMenu, recordPauseButton, recordReady,
          recordReadyImage1, recordReadyImage2, recordReadyImage3, scrollView, mainLine);
    }
    // Turns the numeric id into its resource name, in Android's package:type/entry form, so the
    // message names the view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here as a NullPointerException carrying that name, instead of as a
    // null field found later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
