/*
 * Binds the detail_null_view layout, a LinearLayout root holding one ImageView and five TextViews.
 * inflate builds the tree and passes it to bind. bind checks the six ids in the same order as the
 * fields and throws on the first one that is absent, naming it. Otherwise it builds the binding,
 * with the root cast to LinearLayout.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class DetailNullViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ImageView is the only field that is not a TextView. Its id is also the first one that bind
   * checks.
   */
  @NonNull
  public final ImageView deatilKkdictLogo;

  @NonNull
  public final TextView deatilKkdictName;

  @NonNull
  public final TextView deatilNullPromptOption;

  @NonNull
  public final TextView deatilNullPromptText;

  /**
   * Both action views are bound as TextViews. A Button under either id would still bind, because
   * Button extends TextView, while any other class throws ClassCastException in bind.
   */
  @NonNull
  public final TextView detailNullDownloadButton;

  @NonNull
  public final TextView detailNullOpenKkdictButton;

  private DetailNullViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView deatilKkdictLogo,
      @NonNull TextView deatilKkdictName, @NonNull TextView deatilNullPromptOption,
      @NonNull TextView deatilNullPromptText, @NonNull TextView detailNullDownloadButton,
      @NonNull TextView detailNullOpenKkdictButton) {
    this.rootView = rootView;
    this.deatilKkdictLogo = deatilKkdictLogo;
    this.deatilKkdictName = deatilKkdictName;
    this.deatilNullPromptOption = deatilNullPromptOption;
    this.deatilNullPromptText = deatilNullPromptText;
    this.detailNullDownloadButton = detailNullDownloadButton;
    this.detailNullOpenKkdictButton = detailNullOpenKkdictButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailNullViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailNullViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater build layout parameters that
    // suit parent. The optional addView then attaches the view.
    View root = inflater.inflate(R.layout.detail_null_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailNullViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids are checked in this order: logo, name, prompt option, prompt text, download, then
      // open. The first one that is missing is the one the exception names.
      id = R.id.deatil_kkdict_logo;
      ImageView deatilKkdictLogo = ViewBindings.findChildViewById(rootView, id);
      if (deatilKkdictLogo == null) {
        break missingId;
      }

      id = R.id.deatil_kkdict_name;
      TextView deatilKkdictName = ViewBindings.findChildViewById(rootView, id);
      if (deatilKkdictName == null) {
        break missingId;
      }

      id = R.id.deatil_null_prompt_option;
      TextView deatilNullPromptOption = ViewBindings.findChildViewById(rootView, id);
      if (deatilNullPromptOption == null) {
        break missingId;
      }

      id = R.id.deatil_null_prompt_text;
      TextView deatilNullPromptText = ViewBindings.findChildViewById(rootView, id);
      if (deatilNullPromptText == null) {
        break missingId;
      }

      id = R.id.detail_null_download_button;
      TextView detailNullDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (detailNullDownloadButton == null) {
        break missingId;
      }

      // This is the last lookup. If it passes, all six fields are non-null.
      id = R.id.detail_null_open_kkdict_button;
      TextView detailNullOpenKkdictButton = ViewBindings.findChildViewById(rootView, id);
      if (detailNullOpenKkdictButton == null) {
        break missingId;
      }

      // The cast requires the root of detail_null_view to be a LinearLayout; any other class
      // throws ClassCastException here.
      return new DetailNullViewBinding((LinearLayout) rootView, deatilKkdictLogo, deatilKkdictName,
          deatilNullPromptOption, deatilNullPromptText, detailNullDownloadButton,
          detailNullOpenKkdictButton);
    }
    // id still holds the failed id, and getResourceName turns it into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
