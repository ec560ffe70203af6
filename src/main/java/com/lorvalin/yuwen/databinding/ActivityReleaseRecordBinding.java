/*
 * Binds the release-record layout, whose single required child is the release_content_layout
 * FrameLayout. Either inflate overload inflates the layout without attaching it and passes the
 * root to bind. bind throws a NullPointerException naming that id when it is absent, and otherwise
 * wraps the root and the child.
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

public final class ActivityReleaseRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout releaseContentLayout;

  private ActivityReleaseRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout releaseContentLayout) {
    this.rootView = rootView;
    this.releaseContentLayout = releaseContentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReleaseRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent. The parent is still passed to the inflater
   * when detached so the root gets layout params built from it.
   */
  @NonNull
  public static ActivityReleaseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_release_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReleaseRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is set before the lookup so that, on a break, the error below can name it.
      id = R.id.release_content_layout;
      FrameLayout releaseContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (releaseContentLayout == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityReleaseRecordBinding((RelativeLayout) rootView, releaseContentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
