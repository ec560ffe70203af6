/*
 * Binds the views of the voice download layout to typed fields, so callers can reach them without
 * repeated lookups. A caller either inflates the layout through one of the two inflate methods,
 * which both end in bind, or passes an already inflated root straight to bind. bind looks up the
 * six required children in a fixed order and constructs the binding only once all of them are
 * found, so every public field of an instance is non-null. The first child that cannot be found
 * stops binding with a NullPointerException naming its id.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

/**
 * Instances come only from bind because the constructor is private, and the fields are final, so a
 * binding always points at the views of the tree it was bound to.
 */
public final class ActivityVoiceDownloadBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot, typed as RelativeLayout, the same type bind casts the
   * root to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button voiceDownloadButtonTitle;

  @NonNull
  public final TextView voiceDownloadCheckBtn;

  @NonNull
  public final LinearLayout voiceDownloadListviewEmptyview;

  @NonNull
  public final ListView voiceDownloadListview;

  @NonNull
  public final TextView voiceDownloadStartDownload;

  @NonNull
  public final RelativeLayout voiceDownloadTitle;

  private ActivityVoiceDownloadBinding(@NonNull RelativeLayout rootView,
      @NonNull Button voiceDownloadButtonTitle, @NonNull TextView voiceDownloadCheckBtn,
      @NonNull LinearLayout voiceDownloadListviewEmptyview, @NonNull ListView voiceDownloadListview,
      @NonNull TextView voiceDownloadStartDownload, @NonNull RelativeLayout voiceDownloadTitle) {
    this.rootView = rootView;
    this.voiceDownloadButtonTitle = voiceDownloadButtonTitle;
    this.voiceDownloadCheckBtn = voiceDownloadCheckBtn;
    this.voiceDownloadListviewEmptyview = voiceDownloadListviewEmptyview;
    // Filled from R.id.voice_download_listview_id, so the field name and the id differ; renaming
    // the id in the layout has to be matched in the lookup in bind.
    this.voiceDownloadListview = voiceDownloadListview;
    this.voiceDownloadStartDownload = voiceDownloadStartDownload;
    this.voiceDownloadTitle = voiceDownloadTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root is returned detached and without layout params
    // derived from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lets the inflater build matching layout params for the root;
    // attach is false here so the returned view is the layout's own root, and attaching is done by
    // addView below.
    View root = inflater.inflate(R.layout.activity_voice_download, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceDownloadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Checks run in declaration order, so when several views are absent only the first is
    // reported; with both voice_download_check_btn and voice_download_title_id missing, the error
    // names voice_download_check_btn.
    missingId: {
      id = R.id.voice_download_button_title;
      Button voiceDownloadButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (voiceDownloadButtonTitle == null) {
        break missingId;
      }

      id = R.id.voice_download_check_btn;
      TextView voiceDownloadCheckBtn = ViewBindings.findChildViewById(rootView, id);
      if (voiceDownloadCheckBtn == null) {
        break missingId;
      }

      id = R.id.voice_download_listview_emptyview;
      LinearLayout voiceDownloadListviewEmptyview = ViewBindings.findChildViewById(rootView, id);
      if (voiceDownloadListviewEmptyview == null) {
        break missingId;
      }

      id = R.id.voice_download_listview_id;
      ListView voiceDownloadListview = ViewBindings.findChildViewById(rootView, id);
      if (voiceDownloadListview == null) {
        break missingId;
      }

      id = R.id.voice_download_start_download;
      TextView voiceDownloadStartDownload = ViewBindings.findChildViewById(rootView, id);
      if (voiceDownloadStartDownload == null) {
        break missingId;
      }

      id = R.id.voice_download_title_id;
      RelativeLayout voiceDownloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (voiceDownloadTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout, even after
      // all six children were found.
      return new ActivityVoiceDownloadBinding((RelativeLayout) rootView, voiceDownloadButtonTitle,
          voiceDownloadCheckBtn, voiceDownloadListviewEmptyview, voiceDownloadListview,
          voiceDownloadStartDownload, voiceDownloadTitle);
    }
    // getResourceName gives the full name of the form package:id/entry, so a missing
    // voice_download_start_download is reported as the message prefix followed by that full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
