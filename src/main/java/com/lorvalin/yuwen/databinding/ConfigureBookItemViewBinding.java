/*
 * Binds the R.layout.configure_book_item_view tree, whose LinearLayout root holds five required
 * views. These are a FrameLayout, two ImageViews for the cover and its choose marker, and two
 * TextViews for the name and status. inflate inflates the layout and calls bind, which looks each
 * view up by id, then passes them to the private constructor in a different order. A missing view
 * makes bind throw a NullPointerException naming the first absent id.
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

public final class ConfigureBookItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to R.id.book_cover_line.
   */
  @NonNull
  public final FrameLayout bookCoverLine;

  /**
   * Bound to R.id.configure_book_cover_choose.
   */
  @NonNull
  public final ImageView coverChoose;

  /**
   * Bound to R.id.configure_book_cover.
   */
  @NonNull
  public final ImageView coverImage;

  /**
   * Bound to R.id.configure_status.
   */
  @NonNull
  public final TextView status;

  /**
   * Bound to R.id.configure_bookname.
   */
  @NonNull
  public final TextView text;

  /**
   * Both ImageViews and both TextViews share a type, so swapping coverChoose with coverImage, or
   * status with text, in a call compiles but binds the wrong views.
   */
  private ConfigureBookItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bookCoverLine, @NonNull ImageView coverChoose,
      @NonNull ImageView coverImage, @NonNull TextView status, @NonNull TextView text) {
    this.rootView = rootView;
    this.bookCoverLine = bookCoverLine;
    this.coverChoose = coverChoose;
    this.coverImage = coverImage;
    this.status = status;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes are not applied and nothing is
   * attached.
   */
  @NonNull
  public static ConfigureBookItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigureBookItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. When attachToParent is true, parent must be non-null for
    // addView, which runs before bind.
    View root = inflater.inflate(R.layout.configure_book_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout holding all five ids, or the cast throws ClassCastException.
   */
  @NonNull
  public static ConfigureBookItemViewBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.book_cover_line;
      FrameLayout bookCoverLine = ViewBindings.findChildViewById(rootView, id);
      if (bookCoverLine == null) {
        break missingId;
      }

      // coverImage is found before coverChoose, although the constructor takes coverChoose first.
      id = R.id.configure_book_cover;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.configure_book_cover_choose;
      ImageView coverChoose = ViewBindings.findChildViewById(rootView, id);
      if (coverChoose == null) {
        break missingId;
      }

      // The R.id.configure_bookname lookup fills text, not a name-named field.
      id = R.id.configure_bookname;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.configure_status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, coverChoose before coverImage and status before
      // text, which is the reverse of the lookup order for both pairs.
      return new ConfigureBookItemViewBinding((LinearLayout) rootView, bookCoverLine, coverChoose,
          coverImage, status, text);
    }
    // id holds whichever lookup broke out. If both cover views are missing, it is
    // R.id.configure_book_cover, because that lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
