/*
 * Binds the fragment_kewen_exam_paper_list layout, whose root is a FrameLayout, to four children:
 * two TextViews, a RecyclerView and a SwipeRefreshLayout. inflate creates the tree and passes its
 * root to bind. bind searches in a fixed order, btn_login, empty_view, the recycler view, then the
 * refresh layout, and throws naming the first absent id; only a fully resolved set reaches the
 * private constructor, so all four public fields are non-null.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class FragmentKewenExamPaperListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView examPaperListRecyclerView;

  @NonNull
  public final SwipeRefreshLayout examPaperListSwipeRefreshLayout;

  private FragmentKewenExamPaperListBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnLogin, @NonNull TextView emptyView,
      @NonNull RecyclerView examPaperListRecyclerView,
      @NonNull SwipeRefreshLayout examPaperListSwipeRefreshLayout) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.emptyView = emptyView;
    this.examPaperListRecyclerView = examPaperListRecyclerView;
    this.examPaperListSwipeRefreshLayout = examPaperListSwipeRefreshLayout;
  }

  /**
   * Typed as FrameLayout, matching the cast in bind, so callers get the root without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKewenExamPaperListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKewenExamPaperListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but not attaching returns the FrameLayout root that bind expects; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_kewen_exam_paper_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKewenExamPaperListBinding bind(@NonNull View rootView) {
    int id;
    // Example: with btn_login and empty_view present but the recycler view missing, id holds
    // exam_paper_list_recyclerview at the break, and the swipe refresh lookup never runs.
    missingId: {
      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.exam_paper_list_recyclerview;
      RecyclerView examPaperListRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (examPaperListRecyclerview == null) {
        break missingId;
      }

      id = R.id.exam_paper_list_swipeRefreshLayout;
      SwipeRefreshLayout examPaperListSwipeRefreshLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (examPaperListSwipeRefreshLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new FragmentKewenExamPaperListBinding((FrameLayout) rootView, btnLogin, emptyView,
          examPaperListRecyclerview, examPaperListSwipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
