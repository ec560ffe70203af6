/*
 * Holds the views of the user_protocol screen: a LinearLayout root with a back Button, a title
 * TextView and a WebView for the content. Inflation and binding share a single path through bind,
 * which either returns a fully populated instance or throws naming the first absent view.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class UserProtocolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final TextView aboutTitle;

  @NonNull
  public final WebView webContent;

  /**
   * Private so instances come only from bind, which has already checked each argument for null.
   */
  private UserProtocolBinding(@NonNull LinearLayout rootView, @NonNull Button backButton,
      @NonNull TextView aboutTitle, @NonNull WebView webContent) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.aboutTitle = aboutTitle;
    this.webContent = webContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.user_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProtocolBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each id is tried in turn; reaching the constructor call means the back button, title and web
    // view were all found.
    missingId: {
      id = R.id.button_back;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.setting_about_title;
      TextView aboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitle == null) {
        break missingId;
      }

      id = R.id.web_content;
      WebView webContent = ViewBindings.findChildViewById(rootView, id);
      if (webContent == null) {
        break missingId;
      }

      return new UserProtocolBinding((LinearLayout) rootView, backButton, aboutTitle, webContent);
    }
    // Only the last assigned id reaches this line. For a root lacking web_content but holding the
    // other two views, the message therefore ends with the web_content name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
