/*
 * Binds the content_load_fail_view layout: a LinearLayout that holds one TextView and one
 * ImageView. The lookups run text first, then image, so when both are missing the error names
 * content_loadfail_text. inflate calls bind, and bind either returns a complete binding or throws.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ContentLoadFailViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView loadFailText;

  @NonNull
  public final ImageView loadFailImage;

  /**
   * The constructor is private, so every instance comes from bind with each view already checked
   * for null.
   */
  private ContentLoadFailViewBinding(@NonNull LinearLayout root, @NonNull TextView loadFailText,
      @NonNull ImageView loadFailImage) {
    this.root = root;
    this.loadFailText = loadFailText;
    this.loadFailImage = loadFailImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ContentLoadFailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLoadFailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is left to the next step.
    View root = inflater.inflate(R.layout.content_load_fail_view, parent, false);
    if (attachToParent) {
      // This branch calls addView on parent, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLoadFailViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each break leaves id at the lookup that failed. For example, if the text view is present but
    // the image is missing, the message names content_loadfail_view_img.
    missingId: {
      id = R.id.content_loadfail_text;
      TextView loadFailText = ViewBindings.findChildViewById(rootView, id);
      if (loadFailText == null) {
        break missingId;
      }

      id = R.id.content_loadfail_view_img;
      ImageView loadFailImage = ViewBindings.findChildViewById(rootView, id);
      if (loadFailImage == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ContentLoadFailViewBinding((LinearLayout) rootView, loadFailText, loadFailImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
