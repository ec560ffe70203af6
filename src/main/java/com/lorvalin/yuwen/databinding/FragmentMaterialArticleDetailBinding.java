/*
 * Binds the fragment_material_article_detail layout, a FrameLayout root with a ClickableWebView
 * and two TextViews, to public final fields. inflate creates the layout and passes its root to
 * bind. bind looks up all three children by id and throws, naming the first missing one, before
 * any binding is constructed.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.ClickableWebView;

public final class FragmentMaterialArticleDetailBinding implements ViewBinding {
  /**
   * bind casts the received view to FrameLayout, so a root of another class fails there.
   */
  @NonNull
  private final FrameLayout rootLayout;

  /**
   * This uses the app's ClickableWebView class. A view with this id of any other class fails the
   * implicit cast in bind.
   */
  @NonNull
  public final ClickableWebView contentWebview;

  @NonNull
  public final TextView failView;

  @NonNull
  public final TextView loadingView;

  private FragmentMaterialArticleDetailBinding(@NonNull FrameLayout rootLayout,
      @NonNull ClickableWebView contentWebview, @NonNull TextView failView,
      @NonNull TextView loadingView) {
    this.rootLayout = rootLayout;
    this.contentWebview = contentWebview;
    this.failView = failView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentMaterialArticleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMaterialArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent only contributes layout params here. Attaching, when requested, happens in the next
    // step and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_material_article_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaterialArticleDetailBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by name.
    int id;
    // Lookup order is content_webview, fail_view, loading_view. If both TextViews are missing,
    // only fail_view is reported.
    missingId: {
      id = R.id.content_webview;
      ClickableWebView contentWebview = ViewBindings.findChildViewById(rootView, id);
      if (contentWebview == null) {
        break missingId;
      }

      id = R.id.fail_view;
      TextView failView = ViewBindings.findChildViewById(rootView, id);
      if (failView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      TextView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new FragmentMaterialArticleDetailBinding((FrameLayout) rootView, contentWebview,
          failView, loadingView);
    }
    // The id's full resource name is added to the message, so a missing view can be traced to its
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
