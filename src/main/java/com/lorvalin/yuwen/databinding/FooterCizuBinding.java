/*
 * Binds the footer layout for the word-group list, holding its root LinearLayout, one Button and
 * one LinearLayout prompt area. inflate reads the layout and passes the result to bind. bind finds
 * the Button first and then the prompt container, and throws if either is absent.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class FooterCizuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button footerCizuBaiduSearchButtonId;

  @NonNull
  public final LinearLayout footerCizuPromptLinearlayoutId;

  private FooterCizuBinding(@NonNull LinearLayout rootView, @NonNull Button footerCizuBaiduSearchButtonId,
      @NonNull LinearLayout footerCizuPromptLinearlayoutId) {
    this.rootView = rootView;
    this.footerCizuBaiduSearchButtonId = footerCizuBaiduSearchButtonId;
    this.footerCizuPromptLinearlayoutId = footerCizuPromptLinearlayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterCizuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterCizuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.footer_cizu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterCizuBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to the error below.
    int id;
    // The Button is checked before the prompt layout, so when both are missing the error reports
    // footer_cizu_baidu_search_button_id.
    missingId: {
      id = R.id.footer_cizu_baidu_search_button_id;
      Button footerCizuBaiduSearchButtonId = ViewBindings.findChildViewById(rootView,
          R.id.footer_cizu_baidu_search_button_id);
      if (footerCizuBaiduSearchButtonId == null) {
        break missingId;
      }

      id = R.id.footer_cizu_prompt_linearlayout_id;
      LinearLayout footerCizuPromptLinearlayoutId = ViewBindings.findChildViewById(rootView,
          R.id.footer_cizu_prompt_linearlayout_id);
      if (footerCizuPromptLinearlayoutId == null) {
        break missingId;
      }

      // The cast assumes the footer layout's top element is a LinearLayout; another type passed to
      // bind throws ClassCastException.
      return new FooterCizuBinding((LinearLayout) rootView, footerCizuBaiduSearchButtonId,
          footerCizuPromptLinearlayoutId);
    }
    // The message carries the full resource name of the view whose lookup left id set, for example
    // package:id/footer_cizu_prompt_linearlayout_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
