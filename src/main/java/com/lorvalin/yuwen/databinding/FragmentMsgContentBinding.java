/*
 * Binds the fragment_msg_content layout, whose root is a FrameLayout, to typed fields for a
 * MultiListView, a RelativeLayout, a nested ContentLoadingViewBinding and a LoadingView. Inflation
 * always ends in bind, which checks each id in order and wraps the view under request_loading_view
 * in a ContentLoadingViewBinding. Only after every check passes does bind call the constructor. An
 * id that is not found stops the lookup and raises a NullPointerException naming it.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.LoadingView;
import com.lorvalin.yuwen.view.MultiListView;

public final class FragmentMsgContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MultiListView msgContentList;

  @NonNull
  public final RelativeLayout msgContentTips;

  /**
   * Stores the nested binding built for request_loading_view, not the View itself; its root and
   * children are reached through it.
   */
  @NonNull
  public final ContentLoadingViewBinding requestLoadingView;

  @NonNull
  public final LoadingView requestingImage;

  private FragmentMsgContentBinding(@NonNull FrameLayout rootView, @NonNull MultiListView msgContentList,
      @NonNull RelativeLayout msgContentTips, @NonNull ContentLoadingViewBinding requestLoadingView,
      @NonNull LoadingView requestingImage) {
    this.rootView = rootView;
    this.msgContentList = msgContentList;
    this.msgContentTips = msgContentTips;
    this.requestLoadingView = requestLoadingView;
    this.requestingImage = requestingImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMsgContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMsgContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the new root, not the parent, comes back; the parent still supplies
    // layout parameters, and addView attaches only when asked.
    View root = inflater.inflate(R.layout.fragment_msg_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMsgContentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported in the exception.
    int id;
    missingId: {
      id = R.id.msg_content_list;
      MultiListView msgContentList = ViewBindings.findChildViewById(rootView, id);
      if (msgContentList == null) {
        break missingId;
      }

      id = R.id.msg_content_tips;
      RelativeLayout msgContentTips = ViewBindings.findChildViewById(rootView, id);
      if (msgContentTips == null) {
        break missingId;
      }

      id = R.id.request_loading_view;
      // Looked up as a plain View because it is only passed on to ContentLoadingViewBinding.bind
      // after the null check.
      View requestLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (requestLoadingView == null) {
        break missingId;
      }
      ContentLoadingViewBinding binding_requestLoadingView = ContentLoadingViewBinding.bind(requestLoadingView);

      id = R.id.requesting_image;
      // Checked after the nested binding is built, so a missing requesting_image is reported only
      // when request_loading_view was found.
      LoadingView requestingImage = ViewBindings.findChildViewById(rootView, id);
      if (requestingImage == null) {
        break missingId;
      }

      // The FrameLayout cast fixes the required root type; a layout with a different top element
      // fails here with ClassCastException.
      return new FragmentMsgContentBinding((FrameLayout) rootView, msgContentList, msgContentTips,
          binding_requestLoadingView, requestingImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
