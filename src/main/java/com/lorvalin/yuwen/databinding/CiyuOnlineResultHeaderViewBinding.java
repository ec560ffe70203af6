/*
 * Gives typed access to the ciyu_online_result_header_view layout: one child TextView found by ID,
 * plus the LinearLayout root. The inflate methods pass the root to bind, which needs only the
 * count text view to exist. bind either builds the holder or throws, naming the missing ID.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class CiyuOnlineResultHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ciyuOnlineResultCountTextId;

  /**
   * The same object as rootView; bind fills it by casting the root rather than searching for it.
   */
  @NonNull
  public final LinearLayout headerContainer;

  private CiyuOnlineResultHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ciyuOnlineResultCountTextId, @NonNull LinearLayout headerContainer) {
    this.rootView = rootView;
    this.ciyuOnlineResultCountTextId = ciyuOnlineResultCountTextId;
    this.headerContainer = headerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CiyuOnlineResultHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CiyuOnlineResultHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind always receives the header root; attaching is manual and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ciyu_online_result_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CiyuOnlineResultHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup in this layout, so it is the only ID that can appear in the missing-view
      // error.
      id = R.id.ciyu_online_result_count_text_id;
      TextView ciyuOnlineResultCountTextId = ViewBindings.findChildViewById(rootView, id);
      if (ciyuOnlineResultCountTextId == null) {
        break missingId;
      }

      // The child search only looks beneath the root, so the root itself is taken by casting it
      // directly, and this cast never yields null.
      LinearLayout headerContainer = (LinearLayout) rootView;

      return new CiyuOnlineResultHeaderViewBinding((LinearLayout) rootView,
          ciyuOnlineResultCountTextId, headerContainer);
    }
    // Reached only when ciyu_online_result_count_text_id is absent; its resource name goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
