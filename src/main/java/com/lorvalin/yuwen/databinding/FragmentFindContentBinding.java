/*
 * Binds the find-content screen, a FrameLayout root with a MultiListView and an included
 * login-notice layout. bind first finds the list and then the include's root view, and wraps that
 * view in its own NoticeLoginViewBinding through that class's bind. The object is created only
 * when both lookups succeed.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.MultiListView;

public final class FragmentFindContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MultiListView findContentList;

  @NonNull
  public final NoticeLoginViewBinding noticeLoginViewLayout;

  private FragmentFindContentBinding(@NonNull FrameLayout rootView,
      @NonNull MultiListView findContentList, @NonNull NoticeLoginViewBinding noticeLoginViewLayout) {
    this.rootView = rootView;
    this.findContentList = findContentList;
    this.noticeLoginViewLayout = noticeLoginViewLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_find_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindContentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to the error below.
    int id;
    missingId: {
      id = R.id.find_content_list;
      MultiListView findContentList = ViewBindings.findChildViewById(rootView, R.id.find_content_list);
      if (findContentList == null) {
        break missingId;
      }

      id = R.id.notice_login_view_layout;
      // Held as a plain View because this ID marks an included layout; its typed children are
      // resolved by the nested binding.
      View noticeLoginViewLayout = ViewBindings.findChildViewById(rootView, R.id.notice_login_view_layout);
      if (noticeLoginViewLayout == null) {
        break missingId;
      }
      // The null check above covers only the include's root; any problem inside it is left to
      // NoticeLoginViewBinding.bind.
      NoticeLoginViewBinding binding_noticeLoginViewLayout = NoticeLoginViewBinding.bind(noticeLoginViewLayout);

      // The cast requires the layout's top element to be a FrameLayout.
      return new FragmentFindContentBinding((FrameLayout) rootView, findContentList,
          binding_noticeLoginViewLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
