/*
 * Gives typed access to the fragment_student_word_stroke layout: a RelativeLayout root with a
 * WebView, a LinearLayout loading container and a ProgressBar. inflate inflates the layout and
 * hands its root to bind. bind finds all three children by id and builds the binding, or throws a
 * NullPointerException naming the first missing id.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class FragmentStudentWordStrokeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Only the reference is stored; no settings, client or URL are applied here. The caller
   * configures the WebView and loads content into it.
   */
  @NonNull
  public final WebView webView;

  @NonNull
  public final LinearLayout webviewLoading;

  @NonNull
  public final ProgressBar webviewProgressBar;

  private FragmentStudentWordStrokeBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView webView, @NonNull LinearLayout webviewLoading,
      @NonNull ProgressBar webviewProgressBar) {
    this.rootView = rootView;
    this.webView = webView;
    this.webviewLoading = webviewLoading;
    this.webviewProgressBar = webviewProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudentWordStrokeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudentWordStrokeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params only. When attachToParent is true, addView below needs it
    // to be non-null.
    View root = inflater.inflate(R.layout.fragment_student_word_stroke, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudentWordStrokeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run WebView, loading container, then progress bar. So if the WebView is missing,
      // the message names it even when the others are absent too.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.webview_loading;
      LinearLayout webviewLoading = ViewBindings.findChildViewById(rootView, id);
      if (webviewLoading == null) {
        break missingId;
      }

      id = R.id.webview_progressbar;
      ProgressBar webviewProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (webviewProgressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a RelativeLayout.
      return new FragmentStudentWordStrokeBinding((RelativeLayout) rootView, webView,
          webviewLoading, webviewProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
