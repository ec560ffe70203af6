/*
 * Binds the R.layout.configure_book_activity_layout tree, whose LinearLayout root holds nine
 * required views. These are three chooser views for book, grade and publisher, a header
 * RelativeLayout with a title and a back Button, two ImageButtons and a TextView. inflate inflates
 * the layout and calls bind. bind looks the views up in id-name order, which differs from field
 * order, then hands them to the private constructor. The first absent id ends binding with a
 * NullPointerException that names it.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.ChooseBookView;
import com.lorvalin.yuwen.view.ChooseGradeView;
import com.lorvalin.yuwen.view.ChoosePublisherView;

public final class ConfigureBookActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ChooseBookView bound to R.id.configure_book_book.
   */
  @NonNull
  public final ChooseBookView bookChooser;

  /**
   * Bound to R.id.choose_book_button_back.
   */
  @NonNull
  public final Button backButton;

  /**
   * Bound to R.id.camera_book_btn.
   */
  @NonNull
  public final ImageButton cameraBookButton;

  @NonNull
  public final ChooseGradeView gradeChooser;

  /**
   * Bound to R.id.choose_book_header_line.
   */
  @NonNull
  public final RelativeLayout headerLine;

  /**
   * Bound to R.id.feed_btn. It is a TextView, not a Button.
   */
  @NonNull
  public final TextView feedButton;

  @NonNull
  public final ChoosePublisherView publisherChooser;

  @NonNull
  public final TextView title;

  /**
   * Bound to R.id.upload_book_btn.
   */
  @NonNull
  public final ImageButton uploadBookButton;

  /**
   * Parameters are positional. cameraBookButton and uploadBookButton share the ImageButton type,
   * and feedButton and title share the TextView type, so swapping either pair compiles but binds
   * the wrong views.
   */
  private ConfigureBookActivityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ChooseBookView bookChooser, @NonNull Button backButton,
      @NonNull ImageButton cameraBookButton, @NonNull ChooseGradeView gradeChooser,
      @NonNull RelativeLayout headerLine, @NonNull TextView feedButton,
      @NonNull ChoosePublisherView publisherChooser, @NonNull TextView title,
      @NonNull ImageButton uploadBookButton) {
    this.rootView = rootView;
    this.bookChooser = bookChooser;
    this.backButton = backButton;
    this.cameraBookButton = cameraBookButton;
    this.gradeChooser = gradeChooser;
    this.headerLine = headerLine;
    this.feedButton = feedButton;
    this.publisherChooser = publisherChooser;
    this.title = title;
    this.uploadBookButton = uploadBookButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent leaves the root's layout_ attributes unresolved and attaches nothing.
   */
  @NonNull
  public static ConfigureBookActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigureBookActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, parent must be non-null, and the
    // root is added before bind can throw.
    View root = inflater.inflate(R.layout.configure_book_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout holding all nine ids, or the cast in the return throws
   * ClassCastException.
   */
  @NonNull
  public static ConfigureBookActivityLayoutBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in id-name order, not field order. For example, if both R.id.camera_book_btn
      // and R.id.upload_book_btn are missing, the first lookup breaks and the error names
      // camera_book_btn.
      id = R.id.camera_book_btn;
      ImageButton cameraBookButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraBookButton == null) {
        break missingId;
      }

      id = R.id.choose_book_button_back;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.choose_book_header_line;
      RelativeLayout headerLine = ViewBindings.findChildViewById(rootView, id);
      if (headerLine == null) {
        break missingId;
      }

      id = R.id.choose_book_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.configure_book_book;
      ChooseBookView bookChooser = ViewBindings.findChildViewById(rootView, id);
      if (bookChooser == null) {
        break missingId;
      }

      id = R.id.configure_book_grade;
      ChooseGradeView gradeChooser = ViewBindings.findChildViewById(rootView, id);
      if (gradeChooser == null) {
        break missingId;
      }

      id = R.id.configure_book_publisher;
      ChoosePublisherView publisherChooser = ViewBindings.findChildViewById(rootView, id);
      if (publisherChooser == null) {
        break missingId;
      }

      id = R.id.feed_btn;
      TextView feedButton = ViewBindings.findChildViewById(rootView, id);
      if (feedButton == null) {
        break missingId;
      }

      id = R.id.upload_book_btn;
      ImageButton uploadBookButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadBookButton == null) {
        break missingId;
      }

      // Argument order follows the constructor's parameters, not the lookup order above.
      return new ConfigureBookActivityLayoutBinding((LinearLayout) rootView, bookChooser, backButton,
          cameraBookButton, gradeChooser, headerLine, feedButton, publisherChooser, title,
          uploadBookButton);
    }
    // id still holds the lookup that broke out of the block, and getResourceName turns it into a
    // name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
