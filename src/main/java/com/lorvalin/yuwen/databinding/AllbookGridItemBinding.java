/*
 * Binds a book grid item to typed fields: a cover image using the app's MyImageView, a selection
 * image, a FrameLayout and a name text. inflate builds the tree from R.layout.allbook_grid_item,
 * and bind looks up the four ids in order, building the binding only when all are found. The first
 * id not found ends binding with a NullPointerException carrying its resource name, so the fields
 * of a returned binding are never null.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.MyImageView;

public final class AllbookGridItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as MyImageView, so a view under R.id.book_cover that is not a MyImageView makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final MyImageView bookCover;

  @NonNull
  public final ImageView bookCoverChoose;

  @NonNull
  public final FrameLayout bookCoverLine;

  @NonNull
  public final TextView bookName;

  private AllbookGridItemBinding(@NonNull LinearLayout rootView, @NonNull MyImageView bookCover,
      @NonNull ImageView bookCoverChoose, @NonNull FrameLayout bookCoverLine,
      @NonNull TextView bookName) {
    this.rootView = rootView;
    this.bookCover = bookCover;
    this.bookCoverChoose = bookCoverChoose;
    this.bookCoverLine = bookCoverLine;
    this.bookName = bookName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllbookGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllbookGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; attaching happens
    // separately, so bind gets the item root.
    View root = inflater.inflate(R.layout.allbook_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllbookGridItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Checks book_cover, book_cover_choose, book_cover_line, then bookname, so with
    // book_cover_line and bookname both missing, book_cover_line is reported.
    missingId: {
      id = R.id.book_cover;
      MyImageView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_cover_choose;
      ImageView bookCoverChoose = ViewBindings.findChildViewById(rootView, id);
      if (bookCoverChoose == null) {
        break missingId;
      }

      id = R.id.book_cover_line;
      FrameLayout bookCoverLine = ViewBindings.findChildViewById(rootView, id);
      if (bookCoverLine == null) {
        break missingId;
      }

      id = R.id.bookname;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new AllbookGridItemBinding((LinearLayout) rootView, bookCover, bookCoverChoose,
          bookCoverLine, bookName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
