/*
 * Builds a typed holder for the feedback layout: a LinearLayout root with a Button, a TextView and
 * a WebView found by id. inflate creates the view tree and delegates to bind. bind checks all
 * three ids and throws with the name of the first one that is absent, so a returned instance never
 * holds a null view.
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

public final class ActivityTcFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonBack;

  @NonNull
  public final TextView settingAboutTitle;

  @NonNull
  public final WebView webContent;

  private ActivityTcFeedbackBinding(@NonNull LinearLayout rootView, @NonNull Button buttonBack,
      @NonNull TextView settingAboutTitle, @NonNull WebView webContent) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.settingAboutTitle = settingAboutTitle;
    this.webContent = webContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTcFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTcFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, since parent.addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_tc_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTcFeedbackBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Checks run button_back, setting_about_title, web_content in that order. If the first and
    // last are both absent, the message names only button_back, because the first failure breaks
    // out.
    missingId: {
      id = R.id.button_back;
      Button buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.setting_about_title;
      TextView settingAboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingAboutTitle == null) {
        break missingId;
      }

      id = R.id.web_content;
      WebView webContent = ViewBindings.findChildViewById(rootView, id);
      if (webContent == null) {
        break missingId;
      }

      // rootView must be the layout's LinearLayout root; a view of any other type fails this cast
      // with ClassCastException.
      return new ActivityTcFeedbackBinding((LinearLayout) rootView, buttonBack, settingAboutTitle,
          webContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
