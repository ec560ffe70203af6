/*
 * Binds the views of the R.layout.activity_kewen_exam_paper_cizu_stroke layout to typed final
 * fields: a share TextView, a back ImageView, title views, a WebView and a LinearLayout named for
 * its loading state. Both inflate overloads inflate the layout and pass the result to bind, which
 * looks up six child ids in order and either returns a fully populated instance or throws naming
 * the first id it could not find.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ActivityKewenExamPaperCizuStrokeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnStrokeShare;

  @NonNull
  public final ImageView kewenExamPaperBackButton;

  @NonNull
  public final RelativeLayout kewenInfoTitleLine;

  @NonNull
  public final TextView kewenInfoTitleText;

  @NonNull
  public final WebView webContent;

  @NonNull
  public final LinearLayout webviewLoading;

  /**
   * Only stores references; bind has already checked each one before calling this.
   */
  private ActivityKewenExamPaperCizuStrokeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnStrokeShare, @NonNull ImageView kewenExamPaperBackButton,
      @NonNull RelativeLayout kewenInfoTitleLine, @NonNull TextView kewenInfoTitleText,
      @NonNull WebView webContent, @NonNull LinearLayout webviewLoading) {
    this.rootView = rootView;
    this.btnStrokeShare = btnStrokeShare;
    this.kewenExamPaperBackButton = kewenExamPaperBackButton;
    this.kewenInfoTitleLine = kewenInfoTitleLine;
    this.kewenInfoTitleText = kewenInfoTitleText;
    this.webContent = webContent;
    this.webviewLoading = webviewLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the inflated layout's root, cast to LinearLayout in bind.
    return rootView;
  }

  @NonNull
  public static ActivityKewenExamPaperCizuStrokeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and the caller must place getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKewenExamPaperCizuStrokeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false and attaching is done explicitly below, so a null parent with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_kewen_exam_paper_cizu_stroke, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKewenExamPaperCizuStrokeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the throw with id holding that lookup's resource id; if
    // kewen_info_title_line is absent, id is R.id.kewen_info_title_line and the three lookups
    // after it never run.
    missingId: {
      id = R.id.btn_stroke_share;
      TextView btnStrokeShare = ViewBindings.findChildViewById(rootView, id);
      if (btnStrokeShare == null) {
        break missingId;
      }

      id = R.id.kewen_exam_paper_back_button;
      ImageView kewenExamPaperBackButton = ViewBindings.findChildViewById(rootView, id);
      if (kewenExamPaperBackButton == null) {
        break missingId;
      }

      id = R.id.kewen_info_title_line;
      RelativeLayout kewenInfoTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (kewenInfoTitleLine == null) {
        break missingId;
      }

      id = R.id.kewen_info_title_text;
      TextView kewenInfoTitleText = ViewBindings.findChildViewById(rootView, id);
      if (kewenInfoTitleText == null) {
        break missingId;
      }

      id = R.id.web_content;
      WebView webContent = ViewBindings.findChildViewById(rootView, id);
      if (webContent == null) {
        break missingId;
      }

      id = R.id.webview_loading;
      LinearLayout webviewLoading = ViewBindings.findChildViewById(rootView, id);
      if (webviewLoading == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityKewenExamPaperCizuStrokeBinding((LinearLayout) rootView, btnStrokeShare,
          kewenExamPaperBackButton, kewenInfoTitleLine, kewenInfoTitleText, webContent,
          webviewLoading);
    }
    // Reached only through break; the message carries the resource name of the first view not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
