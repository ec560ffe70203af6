/*
 * Gives typed access to the activity_edit layout: back, clear and save TextViews, an EditText with
 * its container, a title, a LoadingView and a title bar, under a RelativeLayout root. The inflate
 * overloads inflate the layout without attaching it and pass the root to bind. bind resolves eight
 * children in order, and the first one missing aborts the bind with a NullPointerException that
 * names its id. Only bind calls the private constructor, so every field of a built binding is
 * non-null.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.LoadingView;

public final class ActivityEditBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so a layout with a different root type fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView editBackButton;

  @NonNull
  public final TextView editContentCleanButton;

  /**
   * An EditText, so its text can be read or changed without casting; the view with this id must be
   * an EditText or a subclass.
   */
  @NonNull
  public final EditText editContentEditText;

  @NonNull
  public final RelativeLayout editContentLine;

  /**
   * Bound from the id edit_svae_btn, so searching for edit_save will not find the layout entry.
   */
  @NonNull
  public final TextView editSaveButton;

  @NonNull
  public final TextView editTitleText;

  /**
   * Declared with the app's LoadingView type, so the view with this id must be that class or a
   * subclass of it.
   */
  @NonNull
  public final LoadingView requestingImage;

  /**
   * Bound from R.id.title, not from an id that matches this field's name.
   */
  @NonNull
  public final RelativeLayout titleBar;

  private ActivityEditBinding(@NonNull RelativeLayout rootView, @NonNull TextView editBackButton,
      @NonNull TextView editContentCleanButton, @NonNull EditText editContentEditText,
      @NonNull RelativeLayout editContentLine, @NonNull TextView editSaveButton,
      @NonNull TextView editTitleText, @NonNull LoadingView requestingImage,
      @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.editBackButton = editBackButton;
    this.editContentCleanButton = editContentCleanButton;
    this.editContentEditText = editContentEditText;
    this.editContentLine = editContentLine;
    this.editSaveButton = editSaveButton;
    this.editTitleText = editTitleText;
    this.requestingImage = requestingImage;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind received.
    return rootView;
  }

  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_edit, parent, false);
    // The manual addView needs a non-null parent whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if edit_content_line is missing, id holds that value when the block exits, so
   * edit_svae_btn, edit_title_text, requesting_image and title are never looked up.
   */
  @NonNull
  public static ActivityEditBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.edit_back_button;
      TextView editBackButton = ViewBindings.findChildViewById(rootView, id);
      if (editBackButton == null) {
        break missingId;
      }

      id = R.id.edit_content_clean_button;
      TextView editContentCleanButton = ViewBindings.findChildViewById(rootView, id);
      if (editContentCleanButton == null) {
        break missingId;
      }

      id = R.id.edit_content_edittext;
      EditText editContentEditText = ViewBindings.findChildViewById(rootView, id);
      if (editContentEditText == null) {
        break missingId;
      }

      id = R.id.edit_content_line;
      RelativeLayout editContentLine = ViewBindings.findChildViewById(rootView, id);
      if (editContentLine == null) {
        break missingId;
      }

      // The id is spelled edit_svae_btn, and it must match the layout's id exactly.
      id = R.id.edit_svae_btn;
      TextView editSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (editSaveButton == null) {
        break missingId;
      }

      id = R.id.edit_title_text;
      TextView editTitleText = ViewBindings.findChildViewById(rootView, id);
      if (editTitleText == null) {
        break missingId;
      }

      id = R.id.requesting_image;
      LoadingView requestingImage = ViewBindings.findChildViewById(rootView, id);
      if (requestingImage == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed.
      return new ActivityEditBinding((RelativeLayout) rootView, editBackButton,
          editContentCleanButton, editContentEditText, editContentLine, editSaveButton,
          editTitleText, requestingImage, titleBar);
    }
    // getResourceName gives the package:type/entry form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
