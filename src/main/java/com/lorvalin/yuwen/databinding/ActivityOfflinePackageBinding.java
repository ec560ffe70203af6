/*
 * Binds the activity_offline_package layout, whose root is a LinearLayout, to typed view fields.
 * These are a button, a title text, a download content LinearLayout and container, which is the
 * root itself. inflate ends in bind, which resolves three children by id and throws an exception
 * naming the first one absent.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ActivityOfflinePackageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonTitle;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout downloadContent;

  @NonNull
  public final TextView downloadTitle;

  private ActivityOfflinePackageBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonTitle, @NonNull LinearLayout downloadContent,
      @NonNull LinearLayout container, @NonNull TextView downloadTitle) {
    this.rootView = rootView;
    this.buttonTitle = buttonTitle;
    this.container = container;
    this.downloadContent = downloadContent;
    this.downloadTitle = downloadTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfflinePackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfflinePackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView, so bind sees the
    // inflated root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_offline_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfflinePackageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button_title;
      Button buttonTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitle == null) {
        break missingId;
      }

      id = R.id.download_content_id;
      LinearLayout downloadContent = ViewBindings.findChildViewById(rootView, id);
      if (downloadContent == null) {
        break missingId;
      }

      // container needs no lookup or null check because it is the root. The container and rootView
      // fields therefore point to the same LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.download_title;
      TextView downloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (downloadTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor order, with downloadContent before container, which
      // differs from the field order. Swapping the two would still compile, since both are
      // LinearLayout, but would bind the wrong views.
      return new ActivityOfflinePackageBinding((LinearLayout) rootView, buttonTitle,
          downloadContent, container, downloadTitle);
    }
    // This is reached only through a break, so id is the last id assigned; if only the title text
    // is absent, it is R.id.download_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
