/*
 * Binds the layout_kewen_voice tree, a LinearLayout root with fifteen required children. They
 * cover empty, failed and loading content states, a set of record controls with a timer and three
 * ready images, a MultiListView and a VisualizerView. inflate builds the tree and passes it to
 * bind, which resolves every child by id in a fixed order. It calls the private constructor only
 * when all of them are present, so a returned binding never has a null field. Many of its ids
 * share names with those used by KewenTextZhengwenBinding, yet each binding reads only the tree
 * passed to it.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.MultiListView;
import com.lorvalin.yuwen.view.VisualizerView;

/**
 * Implements ViewBinding, so getRoot serves callers that only see the interface.
 */
public final class LayoutKewenVoiceBinding implements ViewBinding {
  /**
   * Root of this tree, exposed through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView contentEmptyView;

  @NonNull
  public final TextView contentLoadFailText;

  @NonNull
  public final ImageView contentLoadingImage;

  @NonNull
  public final TextView recordTimeText;

  /**
   * Typed as TextView here, unlike the ImageButton looked up under the same id in
   * KewenTextZhengwenBinding; code that treats the record button as an image button does not carry
   * over to this layout.
   */
  @NonNull
  public final TextView recordButton;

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
  public final MultiListView releaseContentList;

  @NonNull
  public final VisualizerView visualizerView;

  /**
   * Private, and called only from bind after all fifteen lookups have succeeded.
   */
  private LayoutKewenVoiceBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView contentEmptyView, @NonNull TextView contentLoadFailText,
      @NonNull ImageView contentLoadingImage, @NonNull TextView recordTimeText,
      @NonNull TextView recordButton, @NonNull ImageButton recordCancelButton,
      @NonNull ImageButton recordFinishButton, @NonNull LinearLayout recordMenu,
      @NonNull ImageButton recordPauseButton, @NonNull LinearLayout recordReady,
      @NonNull ImageView recordReadyImage1, @NonNull ImageView recordReadyImage2,
      @NonNull ImageView recordReadyImage3, @NonNull MultiListView releaseContentList,
      @NonNull VisualizerView visualizerView) {
    this.rootLayout = rootLayout;
    this.contentEmptyView = contentEmptyView;
    this.contentLoadFailText = contentLoadFailText;
    this.contentLoadingImage = contentLoadingImage;
    this.recordTimeText = recordTimeText;
    this.recordButton = recordButton;
    this.recordCancelButton = recordCancelButton;
    this.recordFinishButton = recordFinishButton;
    this.recordMenu = recordMenu;
    this.recordPauseButton = recordPauseButton;
    this.recordReady = recordReady;
    this.recordReadyImage1 = recordReadyImage1;
    this.recordReadyImage2 = recordReadyImage2;
    this.recordReadyImage3 = recordReadyImage3;
    this.releaseContentList = releaseContentList;
    this.visualizerView = visualizerView;
  }

  /**
   * Returns the root given to bind, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates without a parent, so the root gets no parent-based layout params and is not attached.
   */
  @NonNull
  public static LayoutKewenVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKewenVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that parent without
    // adding the root; addView below does the attaching and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_kewen_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static LayoutKewenVoiceBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    // A failed lookup breaks here with id set to the view just tried. For example, if the three
    // content views are found but the record time text is not, id is
    // kewen_text_zhengwe_record_time_text and the remaining eleven lookups are skipped.
    missingId: {
      id = R.id.content_empty_view;
      TextView contentEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (contentEmptyView == null) {
        break missingId;
      }

      id = R.id.content_loadfail_text;
      TextView contentLoadFailText = ViewBindings.findChildViewById(rootView, id);
      if (contentLoadFailText == null) {
        break missingId;
      }

      id = R.id.content_loading_view_img;
      ImageView contentLoadingImage = ViewBindings.findChildViewById(rootView, id);
      if (contentLoadingImage == null) {
        break missingId;
      }

      id = R.id.kewen_text_zhengwe_record_time_text;
      TextView recordTimeText = ViewBindings.findChildViewById(rootView, id);
      if (recordTimeText == null) {
        break missingId;
      }

      // The found view is cast to TextView on assignment, so a view of another type under this id
      // fails with ClassCastException rather than the missing-view message.
      id = R.id.kewen_text_zhengwen_record_btn;
      TextView recordButton = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.release_content_list;
      MultiListView releaseContentList = ViewBindings.findChildViewById(rootView, id);
      if (releaseContentList == null) {
        break missingId;
      }

      id = R.id.visualizer_view;
      VisualizerView visualizerView = ViewBindings.findChildViewById(rootView, id);
      if (visualizerView == null) {
        break missingId;
      }

      // Runs only when every lookup has succeeded; the root must be a LinearLayout, or the cast
      // throws.
      return new LayoutKewenVoiceBinding((LinearLayout) rootView, contentEmptyView,
          contentLoadFailText, contentLoadingImage, recordTimeText, recordButton, recordCancelButton,
          recordFinishButton, recordMenu, recordPauseButton, recordReady, recordReadyImage1,
          recordReadyImage2, recordReadyImage3, releaseContentList, visualizerView);
    }
    // Resolves the failing id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, the same failure type used by the other bindings here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
