/*
 * Binds the fragment_mine_local_content layout to the same four fields, with the same classes and
 * ids, as FragmentMineContentBinding; only the inflated layout resource differs. inflate creates
 * the layout and gives its root to bind, which resolves each child by id in order and fails on the
 * first one missing. Because the ids match, code that reads these fields behaves the same on
 * either layout, but the two binding classes are separate types and cannot be swapped.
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
import com.lorvalin.yuwen.view.MultiListView;

public final class FragmentMineLocalContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView inviteFriendRecordText;

  @NonNull
  public final LinearLayout mineContentEmpty;

  /**
   * A view with this id that is not a MultiListView fails the implicit cast in bind with a
   * ClassCastException.
   */
  @NonNull
  public final MultiListView mineContentList;

  @NonNull
  public final ImageView mineContentLoadingViewImg;

  private FragmentMineLocalContentBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView inviteFriendRecordText, @NonNull LinearLayout mineContentEmpty,
      @NonNull MultiListView mineContentList, @NonNull ImageView mineContentLoadingViewImg) {
    this.rootLayout = rootLayout;
    this.inviteFriendRecordText = inviteFriendRecordText;
    this.mineContentEmpty = mineContentEmpty;
    this.mineContentList = mineContentList;
    this.mineContentLoadingViewImg = mineContentLoadingViewImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentMineLocalContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineLocalContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource here is the only point where this class differs from
    // FragmentMineContentBinding.
    View root = inflater.inflate(R.layout.fragment_mine_local_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineLocalContentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by name.
    int id;
    // Lookups run in the same order as in FragmentMineContentBinding, so the same missing id is
    // reported first in both classes.
    missingId: {
      id = R.id.invite_friend_record_text;
      TextView inviteFriendRecordText = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendRecordText == null) {
        break missingId;
      }

      id = R.id.mine_content_empty;
      LinearLayout mineContentEmpty = ViewBindings.findChildViewById(rootView, id);
      if (mineContentEmpty == null) {
        break missingId;
      }

      id = R.id.mine_content_list;
      MultiListView mineContentList = ViewBindings.findChildViewById(rootView, id);
      if (mineContentList == null) {
        break missingId;
      }

      id = R.id.mine_content_loading_view_img;
      ImageView mineContentLoadingViewImg = ViewBindings.findChildViewById(rootView, id);
      if (mineContentLoadingViewImg == null) {
        break missingId;
      }

      // The cast requires this layout's root to be a LinearLayout as well.
      return new FragmentMineLocalContentBinding((LinearLayout) rootView, inviteFriendRecordText,
          mineContentEmpty, mineContentList, mineContentLoadingViewImg);
    }
    // Example: if only mine_content_loading_view_img is missing, the first three lookups pass and
    // the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
