/*
 * Binds the R.layout.cizu_detail_content tree, whose root LinearLayout also serves as the
 * container field and which holds one required WebView. inflate inflates the layout and passes the
 * result to bind, which looks up the WebView, casts the root, and builds the binding. A missing
 * WebView makes bind throw with the id's resource name.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class CizuDetailContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Bound to R.id.web_content.
   */
  @NonNull
  public final WebView webContent;

  private CizuDetailContentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull WebView webContent) {
    this.rootView = rootView;
    this.container = container;
    this.webContent = webContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes get no parent to resolve against and
   * nothing is attached.
   */
  @NonNull
  public static CizuDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CizuDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, parent must be non-null for
    // addView, and the view is added before bind can throw.
    View root = inflater.inflate(R.layout.cizu_detail_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout that contains R.id.web_content.
   */
  @NonNull
  public static CizuDetailContentBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.web_content;
      WebView webContent = ViewBindings.findChildViewById(rootView, id);
      if (webContent == null) {
        break missingId;
      }

      // The container is the root layout itself.
      LinearLayout container = (LinearLayout) rootView;

      // The root goes in twice, so getRoot() and container return the same LinearLayout.
      return new CizuDetailContentBinding(container, container, webContent);
    }
    // If the WebView is absent, id is R.id.web_content and the message ends in a name of the form
    // package:id/web_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
