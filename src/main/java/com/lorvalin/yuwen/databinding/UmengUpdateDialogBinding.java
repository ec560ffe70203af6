/*
 * Binds the update dialog layout: a RelativeLayout root holding a split-line image, the content
 * text, a frame LinearLayout, four buttons, a checkbox and a status image. inflate creates the
 * tree from the resource, and bind resolves each of the nine children in a fixed order. A binding
 * is returned only when all of them are present. Its fields are final, so each view is found once
 * per binding.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class UmengUpdateDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageSplitLine;

  @NonNull
  public final TextView updateContent;

  @NonNull
  public final LinearLayout updateFrame;

  @NonNull
  public final Button idCancelButton;

  @NonNull
  public final CheckBox idCheckBox;

  @NonNull
  public final Button idCloseButton;

  @NonNull
  public final Button idIgnoreButton;

  @NonNull
  public final Button idOkButton;

  @NonNull
  public final ImageView wifiIndicator;

  private UmengUpdateDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageSplitLine, @NonNull TextView updateContent,
      @NonNull LinearLayout updateFrame, @NonNull Button idCancelButton,
      @NonNull CheckBox idCheckBox, @NonNull Button idCloseButton, @NonNull Button idIgnoreButton,
      @NonNull Button idOkButton, @NonNull ImageView wifiIndicator) {
    this.rootView = rootView;
    this.imageSplitLine = imageSplitLine;
    this.updateContent = updateContent;
    this.updateFrame = updateFrame;
    this.idCancelButton = idCancelButton;
    this.idCheckBox = idCheckBox;
    this.idCloseButton = idCloseButton;
    this.idIgnoreButton = idIgnoreButton;
    this.idOkButton = idOkButton;
    this.wifiIndicator = wifiIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UmengUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The no-parent overload above routes here with parent null and attachToParent false, so the
   * root gets no parent layout params. Supplying a parent without attaching keeps its params and
   * leaves adding the view to the caller.
   */
  @NonNull
  public static UmengUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.umeng_update_dialog, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UmengUpdateDialogBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and leaving id at
    // that lookup's ID. Only the path that passes all nine checks reaches the constructor.
    missingId: {
      id = R.id.image_split_line;
      ImageView imageSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (imageSplitLine == null) {
        break missingId;
      }

      id = R.id.umeng_update_content;
      TextView updateContent = ViewBindings.findChildViewById(rootView, id);
      if (updateContent == null) {
        break missingId;
      }

      id = R.id.umeng_update_frame;
      LinearLayout updateFrame = ViewBindings.findChildViewById(rootView, id);
      if (updateFrame == null) {
        break missingId;
      }

      id = R.id.umeng_update_id_cancel;
      Button idCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (idCancelButton == null) {
        break missingId;
      }

      id = R.id.umeng_update_id_check;
      // The generic lookup's result is cast to CheckBox on assignment. A different widget under
      // this ID throws ClassCastException instead of the missing-view error.
      CheckBox idCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (idCheckBox == null) {
        break missingId;
      }

      id = R.id.umeng_update_id_close;
      Button idCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (idCloseButton == null) {
        break missingId;
      }

      id = R.id.umeng_update_id_ignore;
      Button idIgnoreButton = ViewBindings.findChildViewById(rootView, id);
      if (idIgnoreButton == null) {
        break missingId;
      }

      id = R.id.umeng_update_id_ok;
      Button idOkButton = ViewBindings.findChildViewById(rootView, id);
      if (idOkButton == null) {
        break missingId;
      }

      id = R.id.umeng_update_wifi_indicator;
      ImageView wifiIndicator = ViewBindings.findChildViewById(rootView, id);
      if (wifiIndicator == null) {
        break missingId;
      }

      // The layout's top element must be a RelativeLayout; anything else throws ClassCastException
      // at this cast.
      return new UmengUpdateDialogBinding((RelativeLayout) rootView, imageSplitLine, updateContent,
          updateFrame, idCancelButton, idCheckBox, idCloseButton, idIgnoreButton, idOkButton,
          wifiIndicator);
    }
    // Example: if the ignore button is missing, the first six lookups have passed and id is the
    // ignore-button ID. The OK and status-image lookups never run, and the message carries the
    // full package:type/entry name of the ignore-button ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
