/*
 * Binds the fragment_learning_lesson_detail layout, a FrameLayout root holding a WebView, a
 * loading LinearLayout and a ProgressBar, to typed final fields. Both inflate overloads create the
 * layout and pass its root to bind. bind finds each required child by id and builds the instance
 * through the private constructor, and it can also be called directly on a view that is already
 * inflated.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class FragmentLearningLessonDetailBinding implements ViewBinding {
  /**
   * bind casts the view it receives to FrameLayout, so a root of any other class fails with a
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final WebView webView;

  @NonNull
  public final LinearLayout webviewLoading;

  @NonNull
  public final ProgressBar webviewProgressbar;

  private FragmentLearningLessonDetailBinding(@NonNull FrameLayout rootLayout,
      @NonNull WebView webView, @NonNull LinearLayout webviewLoading,
      @NonNull ProgressBar webviewProgressbar) {
    this.rootLayout = rootLayout;
    this.webView = webView;
    this.webviewLoading = webviewLoading;
    this.webviewProgressbar = webviewProgressbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentLearningLessonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLearningLessonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent still supplies layout params even though inflation never attaches, because
    // attaching is done by hand below; a true flag with a null parent throws on addView.
    View root = inflater.inflate(R.layout.fragment_learning_lesson_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLearningLessonDetailBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by name.
    int id;
    // The first lookup that returns null leaves the labelled block with id still holding that
    // view's id. Control reaches the return only when all three lookups succeed.
    missingId: {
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
      ProgressBar webviewProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (webviewProgressbar == null) {
        break missingId;
      }

      return new FragmentLearningLessonDetailBinding((FrameLayout) rootView, webView, webviewLoading,
          webviewProgressbar);
    }
    // Example: if webview_loading is absent, the message ends with the full resource name of
    // R.id.webview_loading. When several views are missing, only the first in lookup order is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
