/*
 * Binds the view_card_book_download layout: a LinearLayout root holding five action buttons
 * (continue, delete, download, update, update backups), a FrameLayout container, a download
 * progress bar, and step, description and name texts. Callers inflate the layout or hand an
 * existing tree to bind, and get back an object whose ten public view fields are all resolved. The
 * root is kept private and reached through getRoot.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ViewCardBookDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button downloadButton;

  @NonNull
  public final Button updateButton;

  @NonNull
  public final Button updateBackupsButton;

  @NonNull
  public final FrameLayout buttonContainer;

  @NonNull
  public final ProgressBar downloadProgressBar;

  @NonNull
  public final TextView stepText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView nameText;

  /**
   * The argument order must match the call at the end of bind exactly. Several arguments share the
   * type Button, so a swap would compile but wire the wrong views.
   */
  private ViewCardBookDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull Button continueButton, @NonNull Button deleteButton, @NonNull Button downloadButton,
      @NonNull Button updateButton, @NonNull Button updateBackupsButton,
      @NonNull FrameLayout buttonContainer, @NonNull ProgressBar downloadProgressBar,
      @NonNull TextView stepText, @NonNull TextView descText, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.deleteButton = deleteButton;
    this.downloadButton = downloadButton;
    this.updateButton = updateButton;
    this.updateBackupsButton = updateBackupsButton;
    this.buttonContainer = buttonContainer;
    this.downloadProgressBar = downloadProgressBar;
    this.stepText = stepText;
    this.descText = descText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardBookDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardBookDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the card root. With attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_card_book_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardBookDownloadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The ten lookups run in field order, and the block stops at the first null. Example: if
    // fl_button_container is absent, the five buttons already found are discarded and id still
    // holds fl_button_container. The progress bar and the three texts are then never searched for.
    missingId: {
      id = R.id.btn_continue;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.btn_download;
      Button downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.btn_update;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.btn_update_backups;
      Button updateBackupsButton = ViewBindings.findChildViewById(rootView, id);
      if (updateBackupsButton == null) {
        break missingId;
      }

      id = R.id.fl_button_container;
      FrameLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.pb_download_bar;
      ProgressBar downloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressBar == null) {
        break missingId;
      }

      id = R.id.text_step;
      TextView stepText = ViewBindings.findChildViewById(rootView, id);
      if (stepText == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // All ten views have passed their null checks by this point. The only remaining way to fail
      // is the cast, if the root is not a LinearLayout.
      return new ViewCardBookDownloadBinding((LinearLayout) rootView, continueButton, deleteButton,
          downloadButton, updateButton, updateBackupsButton, buttonContainer, downloadProgressBar,
          stepText, descText, nameText);
    }
    // The name is looked up only on the failure path, so successful binds never touch Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
