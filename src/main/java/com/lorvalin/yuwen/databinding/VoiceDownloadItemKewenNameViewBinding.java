/*
 * Binds one row of the voice download list: three state images, two progress bars, a download step
 * text, a check box, name and number texts, a status frame and status text, all under a linear
 * layout root. The inflate overloads create the row from its layout resource and pass it to bind,
 * which performs eleven child lookups in a fixed order and builds the holder only if every one
 * succeeds. itemLayout is not looked up but is the root itself, so it can never be the cause of a
 * failure. The first missing view makes bind throw a NullPointerException naming its id.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class VoiceDownloadItemKewenNameViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageContinue;

  @NonNull
  public final ImageView imageDownload;

  @NonNull
  public final ImageView imageUpgrade;

  @NonNull
  public final ProgressBar progressDelete;

  @NonNull
  public final ProgressBar progressDownload;

  @NonNull
  public final TextView textDownloadStep;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView kewenNameText;

  @NonNull
  public final TextView kewenNumberText;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final FrameLayout statusLine;

  @NonNull
  public final TextView statusText;

  /**
   * Parameters follow the order of the lookups in bind, with itemLayout slotted after
   * kewenNumberText; swapping two of the same type here would compile but bind the wrong views.
   */
  private VoiceDownloadItemKewenNameViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageContinue, @NonNull ImageView imageDownload,
      @NonNull ImageView imageUpgrade, @NonNull ProgressBar progressDelete,
      @NonNull ProgressBar progressDownload, @NonNull TextView textDownloadStep,
      @NonNull CheckBox checkBox, @NonNull TextView kewenNameText,
      @NonNull TextView kewenNumberText, @NonNull LinearLayout itemLayout,
      @NonNull FrameLayout statusLine, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.imageContinue = imageContinue;
    this.imageDownload = imageDownload;
    this.imageUpgrade = imageUpgrade;
    this.progressDelete = progressDelete;
    this.progressDownload = progressDownload;
    this.textDownloadStep = textDownloadStep;
    this.checkBox = checkBox;
    this.kewenNameText = kewenNameText;
    this.kewenNumberText = kewenNumberText;
    this.itemLayout = itemLayout;
    this.statusLine = statusLine;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceDownloadItemKewenNameViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceDownloadItemKewenNameViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent only for layout params and attaching afterwards keeps the detached and attached
    // cases on one path; attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.voice_download_item_kewen_name_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceDownloadItemKewenNameViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Any of the eleven lookups that returns null breaks out to the throw below, so a row binding
    // is never built with a missing view.
    missingId: {
      id = R.id.image_continue;
      ImageView imageContinue = ViewBindings.findChildViewById(rootView, id);
      if (imageContinue == null) {
        break missingId;
      }

      id = R.id.image_download;
      ImageView imageDownload = ViewBindings.findChildViewById(rootView, id);
      if (imageDownload == null) {
        break missingId;
      }

      id = R.id.image_upgrade;
      ImageView imageUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (imageUpgrade == null) {
        break missingId;
      }

      id = R.id.progress_delete;
      ProgressBar progressDelete = ViewBindings.findChildViewById(rootView, id);
      if (progressDelete == null) {
        break missingId;
      }

      id = R.id.progress_download;
      ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressDownload == null) {
        break missingId;
      }

      id = R.id.text_download_step;
      TextView textDownloadStep = ViewBindings.findChildViewById(rootView, id);
      if (textDownloadStep == null) {
        break missingId;
      }

      // The check box and the two texts after it are found under longer ids than their field
      // names, so a layout change must keep these three ids rather than ids matching the fields.
      id = R.id.voice_download_listview_group_kewen_name_view_check;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.voice_download_listview_group_kewen_name_view_kewen_name;
      TextView kewenNameText = ViewBindings.findChildViewById(rootView, id);
      if (kewenNameText == null) {
        break missingId;
      }

      id = R.id.voice_download_listview_group_kewen_number;
      TextView kewenNumberText = ViewBindings.findChildViewById(rootView, id);
      if (kewenNumberText == null) {
        break missingId;
      }

      // itemLayout is the same object as rootView, so this cast cannot miss a view; it only throws
      // ClassCastException if the root is not a LinearLayout, which the constructor call below
      // would hit anyway.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = R.id.voice_download_status_line;
      FrameLayout statusLine = ViewBindings.findChildViewById(rootView, id);
      if (statusLine == null) {
        break missingId;
      }

      id = R.id.voice_download_status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // rootView and itemLayout are passed as the same view, so getRoot() and itemLayout always
      // return one object.
      return new VoiceDownloadItemKewenNameViewBinding((LinearLayout) rootView, imageContinue,
          imageDownload, imageUpgrade, progressDelete, progressDownload, textDownloadStep, checkBox,
          kewenNameText, kewenNumberText, itemLayout, statusLine, statusText);
    }
    // Example: if progress_download is missing, the five earlier lookups succeeded, id holds
    // R.id.progress_download, and the six later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
