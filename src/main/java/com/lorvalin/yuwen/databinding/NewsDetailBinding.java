/*
 * Binds the news_detail screen. Its LinearLayout root holds a header with back, collection and
 * share buttons and a title, a WebView, a loading layout and loading text, and a result_faild
 * layout with its own image and text. The inflate overloads create the tree and call bind, which
 * can also be given a tree that already exists. bind resolves eleven required children in a set
 * order and builds the binding only when every one of them is present. A missing ID raises a
 * NullPointerException that names it, and the root must be a LinearLayout or the final cast fails.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class NewsDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView faildImg;

  @NonNull
  public final TextView faildTxt;

  @NonNull
  public final RelativeLayout headView;

  @NonNull
  public final Button headerBackButton;

  @NonNull
  public final Button headerCollectionButton;

  @NonNull
  public final Button headerShareButton;

  @NonNull
  public final TextView headerTitleTextView;

  @NonNull
  public final TextView newsDetailLoading;

  @NonNull
  public final RelativeLayout resultFaild;

  /**
   * The WebView is found the same way as every other child; bind applies no settings to it.
   */
  @NonNull
  public final WebView webView;

  @NonNull
  public final LinearLayout webviewLoading;

  private NewsDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView faildImg,
      @NonNull TextView faildTxt, @NonNull RelativeLayout headView, @NonNull Button headerBackButton,
      @NonNull Button headerCollectionButton, @NonNull Button headerShareButton,
      @NonNull TextView headerTitleTextView, @NonNull TextView newsDetailLoading,
      @NonNull RelativeLayout resultFaild, @NonNull WebView webView,
      @NonNull LinearLayout webviewLoading) {
    this.rootView = rootView;
    this.faildImg = faildImg;
    this.faildTxt = faildTxt;
    this.headView = headView;
    this.headerBackButton = headerBackButton;
    this.headerCollectionButton = headerCollectionButton;
    this.headerShareButton = headerShareButton;
    this.headerTitleTextView = headerTitleTextView;
    this.newsDetailLoading = newsDetailLoading;
    this.resultFaild = resultFaild;
    this.webView = webView;
    this.webviewLoading = webviewLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the layout file get no container to apply to,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params can be made for it; attaching happens
    // afterwards with addView. This keeps the value handed to bind the news_detail root and not
    // the parent.
    View root = inflater.inflate(R.layout.news_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailBinding bind(@NonNull View rootView) {
    int id;
    // The checks run from faild_img through webview_loading, and the first null one ends the block
    // with id still set to it. For example, a layout without header_share_button_id passes the
    // first five checks and then reports header_share_button_id, even if header_title_textview_id
    // is also absent.
    missingId: {
      id = R.id.faild_img;
      ImageView faildImg = ViewBindings.findChildViewById(rootView, id);
      if (faildImg == null) {
        break missingId;
      }

      id = R.id.faild_txt;
      TextView faildTxt = ViewBindings.findChildViewById(rootView, id);
      if (faildTxt == null) {
        break missingId;
      }

      id = R.id.head_view;
      RelativeLayout headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.header_back_button_id;
      Button headerBackButton = ViewBindings.findChildViewById(rootView, id);
      if (headerBackButton == null) {
        break missingId;
      }

      id = R.id.header_collection_button_id;
      Button headerCollectionButton = ViewBindings.findChildViewById(rootView, id);
      if (headerCollectionButton == null) {
        break missingId;
      }

      id = R.id.header_share_button_id;
      Button headerShareButton = ViewBindings.findChildViewById(rootView, id);
      if (headerShareButton == null) {
        break missingId;
      }

      id = R.id.header_title_textview_id;
      TextView headerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleTextView == null) {
        break missingId;
      }

      id = R.id.news_detail_loading;
      TextView newsDetailLoading = ViewBindings.findChildViewById(rootView, id);
      if (newsDetailLoading == null) {
        break missingId;
      }

      id = R.id.result_faild;
      RelativeLayout resultFaild = ViewBindings.findChildViewById(rootView, id);
      if (resultFaild == null) {
        break missingId;
      }

      // This ID is spelled webView, in mixed case, unlike the snake_case IDs around it, and
      // R.id.webView has to match the layout's ID exactly.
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

      // All eleven views have been found by this point, and the root cast is the last check: a
      // root that is not a LinearLayout throws ClassCastException here.
      return new NewsDetailBinding((LinearLayout) rootView, faildImg, faildTxt, headView,
          headerBackButton, headerCollectionButton, headerShareButton, headerTitleTextView,
          newsDetailLoading, resultFaild, webView, webviewLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
