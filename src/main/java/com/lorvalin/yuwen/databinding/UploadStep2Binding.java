/*
 * Binds the upload_step_2 layout: a LinearLayout root with an image close button, a progress bar
 * and two text views for progress and speed. inflate builds the tree and hands it to bind, which
 * resolves the four children in order and throws on the first absent one. A returned binding
 * therefore has all of them. The fields are final, so code that updates progress reads the same
 * view objects for the binding's lifetime.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class UploadStep2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView speedText;

  private UploadStep2Binding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton,
      @NonNull TextView progressText, @NonNull ProgressBar progressBar,
      @NonNull TextView speedText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.progressText = progressText;
    this.progressBar = progressBar;
    this.speedText = speedText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource is inflated unattached, with parent only supplying layout params. The explicit
    // addView below attaches it on request, and throws NullPointerException if attachToParent is
    // true with no parent.
    View root = inflater.inflate(R.layout.upload_step_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadStep2Binding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.uploading_close;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.uploading_progress_text_step_2;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.uploading_progressbar;
      // Cast to ProgressBar on assignment; a view of another type under this ID throws
      // ClassCastException.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.uploading_speed_text_step_2;
      TextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      return new UploadStep2Binding((LinearLayout) rootView, closeButton, progressText,
          progressBar, speedText);
    }
    // Example: if the speed text is missing, the other three children were found and the message
    // names uploading_speed_text_step_2. With both progress views missing, only
    // uploading_progress_text_step_2 is reported, since the block exits at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
