/*
 * Gives typed access to the fragment_release_content layout. It is a FrameLayout root holding a
 * MultiListView, a loading ImageView and three included sub-layouts. bind looks up each child by
 * id, and wraps each included layout's view in that sub-layout's own binding class right away. So
 * three fields expose nested bindings rather than bare views. Binding succeeds only when all five
 * ids are found; the first miss throws a NullPointerException naming that id. The inflate
 * overloads inflate the layout and route its root through bind.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.MultiListView;

public final class FragmentReleaseContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding of an included layout. Its inner views are reached through this object's
   * fields, and its root through its getRoot.
   */
  @NonNull
  public final ContentLoadKewenNoRecordLayoutBinding contentLoadNodataView;

  @NonNull
  public final NoticeLoginViewBinding noticeLoginView;

  @NonNull
  public final MultiListView releaseContentList;

  @NonNull
  public final ContentLoadKewenFailViewBinding releaseContentLoadFailView;

  @NonNull
  public final ImageView releaseContentLoadingViewImg;

  private FragmentReleaseContentBinding(@NonNull FrameLayout rootView,
      @NonNull ContentLoadKewenNoRecordLayoutBinding contentLoadNodataView,
      @NonNull NoticeLoginViewBinding noticeLoginView,
      @NonNull MultiListView releaseContentList,
      @NonNull ContentLoadKewenFailViewBinding releaseContentLoadFailView,
      @NonNull ImageView releaseContentLoadingViewImg) {
    this.rootView = rootView;
    this.contentLoadNodataView = contentLoadNodataView;
    this.noticeLoginView = noticeLoginView;
    this.releaseContentList = releaseContentList;
    this.releaseContentLoadFailView = releaseContentLoadFailView;
    this.releaseContentLoadingViewImg = releaseContentLoadingViewImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReleaseContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReleaseContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params. When attachToParent is true, the addView below requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_release_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReleaseContentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content_load_nodata_view;
      // Found as a plain View because only the id is needed here. The typed wrapper comes from the
      // nested bind on the next line, which runs before the next lookup, so nested binding follows
      // the same order as the lookups.
      View contentLoadNodataView = ViewBindings.findChildViewById(rootView, id);
      if (contentLoadNodataView == null) {
        break missingId;
      }
      ContentLoadKewenNoRecordLayoutBinding binding_contentLoadNodataView = ContentLoadKewenNoRecordLayoutBinding.bind(contentLoadNodataView);

      id = R.id.notice_login_view_layout;
      View noticeLoginView = ViewBindings.findChildViewById(rootView, id);
      if (noticeLoginView == null) {
        break missingId;
      }
      NoticeLoginViewBinding binding_noticeLoginView = NoticeLoginViewBinding.bind(noticeLoginView);

      // Unlike the three included layouts, the list and the loading image are kept as plain views
      // with no nested binding.
      id = R.id.release_content_list;
      MultiListView releaseContentList = ViewBindings.findChildViewById(rootView, id);
      if (releaseContentList == null) {
        break missingId;
      }

      id = R.id.release_content_load_fail_view;
      View releaseContentLoadFailView = ViewBindings.findChildViewById(rootView, id);
      if (releaseContentLoadFailView == null) {
        break missingId;
      }
      ContentLoadKewenFailViewBinding binding_releaseContentLoadFailView = ContentLoadKewenFailViewBinding.bind(releaseContentLoadFailView);

      id = R.id.release_content_loading_view_img;
      ImageView releaseContentLoadingViewImg = ViewBindings.findChildViewById(rootView, id);
      if (releaseContentLoadingViewImg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind receives a root that is not a FrameLayout.
      return new FragmentReleaseContentBinding((FrameLayout) rootView,
          binding_contentLoadNodataView, binding_noticeLoginView, releaseContentList,
          binding_releaseContentLoadFailView, releaseContentLoadingViewImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
