/*
 * Gives typed, ready-made access to the 20 child views of the book_catalog layout, so callers do
 * not look each one up by ID. A caller either inflates the layout through one of the two inflate
 * methods, which end in bind, or passes an already inflated root straight to bind. bind finds
 * every child view in a fixed order and builds the holder only when all of them exist. Otherwise
 * it throws an exception naming the first missing ID. The root must be a RelativeLayout, and every
 * field is set once in the private constructor.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.YaoGuoButton;

/**
 * Instances come only from bind, so every public field is known to be non-null and never changes
 * after construction.
 */
public final class BookCatalogBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a RelativeLayout rather than a
   * plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bookBookName;

  @NonNull
  public final TextView bookCatalogBookName;

  /**
   * Declared as YaoGuoButton, so the view found under book_catalog_download must be that type or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final YaoGuoButton bookCatalogDownload;

  @NonNull
  public final ProgressBar bookCatalogDownloadProgress;

  @NonNull
  public final FrameLayout bookCatalogDownloadProgressLayout;

  @NonNull
  public final TextView bookCatalogDownloadProgressText;

  @NonNull
  public final LinearLayout bookCatalogHeader;

  @NonNull
  public final ImageView bookCatalogImage;

  @NonNull
  public final ImageView bookCatalogImptyviewPrompt;

  @NonNull
  public final TextView bookCatalogImptyviewPromptText;

  @NonNull
  public final ListView bookCatalogListContent;

  @NonNull
  public final LinearLayout bookCatalogListviewEmptyview;

  @NonNull
  public final TextView bookCatalogReselect;

  @NonNull
  public final TextView bookCatalogTitleBackButton;

  @NonNull
  public final YaoGuoButton bookCatalogUpdate;

  @NonNull
  public final TextView bookPressName;

  @NonNull
  public final TextView bookProviderName;

  @NonNull
  public final TextView btnOpenExamPaper;

  /**
   * Filled from R.id.configure_bookname in bind; the field name and the resource name do not match
   * one to one.
   */
  @NonNull
  public final TextView configureBooknameId;

  @NonNull
  public final RelativeLayout titleId;

  /**
   * Private so that objects can only be built after bind has checked every view; the argument
   * order must match the call at the end of bind.
   */
  private BookCatalogBinding(@NonNull RelativeLayout rootView, @NonNull TextView bookBookName,
      @NonNull TextView bookCatalogBookName, @NonNull YaoGuoButton bookCatalogDownload,
      @NonNull ProgressBar bookCatalogDownloadProgress,
      @NonNull FrameLayout bookCatalogDownloadProgressLayout,
      @NonNull TextView bookCatalogDownloadProgressText, @NonNull LinearLayout bookCatalogHeader,
      @NonNull ImageView bookCatalogImage, @NonNull ImageView bookCatalogImptyviewPrompt,
      @NonNull TextView bookCatalogImptyviewPromptText, @NonNull ListView bookCatalogListContent,
      @NonNull LinearLayout bookCatalogListviewEmptyview, @NonNull TextView bookCatalogReselect,
      @NonNull TextView bookCatalogTitleBackButton, @NonNull YaoGuoButton bookCatalogUpdate,
      @NonNull TextView bookPressName, @NonNull TextView bookProviderName,
      @NonNull TextView btnOpenExamPaper, @NonNull TextView configureBooknameId,
      @NonNull RelativeLayout titleId) {
    this.rootView = rootView;
    this.bookBookName = bookBookName;
    this.bookCatalogBookName = bookCatalogBookName;
    this.bookCatalogDownload = bookCatalogDownload;
    this.bookCatalogDownloadProgress = bookCatalogDownloadProgress;
    this.bookCatalogDownloadProgressLayout = bookCatalogDownloadProgressLayout;
    this.bookCatalogDownloadProgressText = bookCatalogDownloadProgressText;
    this.bookCatalogHeader = bookCatalogHeader;
    this.bookCatalogImage = bookCatalogImage;
    this.bookCatalogImptyviewPrompt = bookCatalogImptyviewPrompt;
    this.bookCatalogImptyviewPromptText = bookCatalogImptyviewPromptText;
    this.bookCatalogListContent = bookCatalogListContent;
    this.bookCatalogListviewEmptyview = bookCatalogListviewEmptyview;
    this.bookCatalogReselect = bookCatalogReselect;
    this.bookCatalogTitleBackButton = bookCatalogTitleBackButton;
    this.bookCatalogUpdate = bookCatalogUpdate;
    this.bookPressName = bookPressName;
    this.bookProviderName = bookProviderName;
    this.btnOpenExamPaper = btnOpenExamPaper;
    this.configureBooknameId = configureBooknameId;
    this.titleId = titleId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent. Without a container the inflater cannot build layout parameters,
    // so the layout_ attributes on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root instead of
    // the parent, which bind needs. A non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.book_catalog, parent, false);
    // Passing true with a null parent makes the addView call below throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookCatalogBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // Each failed lookup breaks out of this block, which skips the return and falls through to the
    // throw. Nothing is built unless all 20 lookups succeed.
    missingId: {
      // The order only decides which ID is reported. If both book_press_name and title_id are
      // missing, the message names book_press_name because it is checked first.
      id = R.id.book_book_name;
      TextView bookBookName = ViewBindings.findChildViewById(rootView, id);
      if (bookBookName == null) {
        break missingId;
      }

      id = R.id.book_catalog_book_name;
      TextView bookCatalogBookName = ViewBindings.findChildViewById(rootView, id);
      if (bookCatalogBookName == null) {
        break missingId;
      }

      id = R.id.book_catalog_download;
      // The generic lookup is cast to the variable's type at this point, so a view of another
      // class with this ID fails with ClassCastException, not with the missing-ID error.
      YaoGuoButton bookCatalogDownload = ViewBindings.findChildViewById(rootView, id);
      if (bookCatalogDownload == null) {
        break missingId;
      }

      id = R.id.book_catalog_download_progress;
      ProgressBar bookCatalogDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (bookCatalogDownloadProgress == null) {
        break missingId;
      }

      id = R.id.book_catalog_download_progress_layout;
      FrameLayout bookCatalogDownloadProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookCatalogDownloadProgressLayout == null) {
        break missingId;
      }

      id = R.id.book_catalog_download_progress_text;
      TextView bookCatalogDownloadProgressText = ViewBindings.findChildViewById(rootView, id);
      if (bookCatalogDownloadProgressText == null) {
        break missingId;
      }

      id = R.id.book_catalog_header;
      LinearLayout bookCatalogHeader = ViewBindings.findChildViewById(rootView, id);
      if (bookCatalogHeader == null) {
        break missingId;
      }

      id = R.id.book_catalog_image;
      ImageView bookCatalogImage = ViewBindings.findChildViewById(rootView, id);
      if (bookCatalogImage == null) {
        break missingId;
      }

      id = R.id.book_catalog_imptyview_prompt;
      ImageView bookCatalogImptyviewPrompt = ViewBindings.findChildViewById(rootView, id);
      if (bookCatalogImptyviewPrompt == null) {
        break missingId;
      }

      id = R.id.book_catalog_imptyview_prompt_text;
      TextView bookCatalogImptyviewPromptText = ViewBindings.findChildViewById(rootView, id);
      if (bookCatalogImptyviewPromptText == null) {
        break missingId;
      }

      id = R.id.book_catalog_list_content;
      ListView bookCatalogListContent = ViewBindings.findChildViewById(rootView, id);
      if (bookCatalogListContent == null) {
        break missingId;
      }

      id = R.id.book_catalog_listview_emptyview;
      LinearLayout bookCatalogListviewEmptyview = ViewBindings.findChildViewById(rootView, id);
      if (bookCatalogListviewEmptyview == null) {
        break missingId;
      }

      id = R.id.book_catalog_reselect;
      TextView bookCatalogReselect = ViewBindings.findChildViewById(rootView, id);
      if (bookCatalogReselect == null) {
        break missingId;
      }

      id = R.id.book_catalog_title_back_button;
      TextView bookCatalogTitleBackButton = ViewBindings.findChildViewById(rootView, id);
      if (bookCatalogTitleBackButton == null) {
        break missingId;
      }

      id = R.id.book_catalog_update;
      YaoGuoButton bookCatalogUpdate = ViewBindings.findChildViewById(rootView, id);
      if (bookCatalogUpdate == null) {
        break missingId;
      }

      id = R.id.book_press_name;
      TextView bookPressName = ViewBindings.findChildViewById(rootView, id);
      if (bookPressName == null) {
        break missingId;
      }

      id = R.id.book_provider_name;
      TextView bookProviderName = ViewBindings.findChildViewById(rootView, id);
      if (bookProviderName == null) {
        break missingId;
      }

      id = R.id.btn_open_exam_paper;
      TextView btnOpenExamPaper = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenExamPaper == null) {
        break missingId;
      }

      id = R.id.configure_bookname;
      TextView configureBooknameId = ViewBindings.findChildViewById(rootView, id);
      if (configureBooknameId == null) {
        break missingId;
      }

      id = R.id.title_id;
      RelativeLayout titleId = ViewBindings.findChildViewById(rootView, id);
      if (titleId == null) {
        break missingId;
      }

      // Casts the root passed in, so bind on a view that is not a RelativeLayout throws
      // ClassCastException even when all children are present.
      return new BookCatalogBinding((RelativeLayout) rootView, bookBookName, bookCatalogBookName,
          bookCatalogDownload, bookCatalogDownloadProgress, bookCatalogDownloadProgressLayout,
          bookCatalogDownloadProgressText, bookCatalogHeader, bookCatalogImage,
          bookCatalogImptyviewPrompt, bookCatalogImptyviewPromptText, bookCatalogListContent,
          bookCatalogListviewEmptyview, bookCatalogReselect, bookCatalogTitleBackButton,
          bookCatalogUpdate, bookPressName, bookProviderName, btnOpenExamPaper,
          configureBooknameId, titleId);
    }
    // Turns the numeric ID into its full resource name, in the package:id/entry form, for example
    // ending in id/title_id when the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never gets a half-filled binding. The exception type is
    // NullPointerException, and the message names the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
