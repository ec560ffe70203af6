/*
 * Gives typed access to the four child views of the fragment_mine_publish_content layout under a
 * LinearLayout root. Both inflate methods end in bind, which looks up each id in a fixed order and
 * builds the instance only when all are found. The first id that is not found is turned into its
 * resource name and thrown in a NullPointerException, so no partly filled binding is ever
 * returned.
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

public final class FragmentMinePublishContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView inviteFriendRecordText;

  @NonNull
  public final LinearLayout mineContentEmpty;

  @NonNull
  public final MultiListView mineContentList;

  @NonNull
  public final ImageView mineContentLoadingViewImg;

  /**
   * Called only from bind, after every view was found, so each field it sets is non-null.
   */
  private FragmentMinePublishContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView inviteFriendRecordText, @NonNull LinearLayout mineContentEmpty,
      @NonNull MultiListView mineContentList, @NonNull ImageView mineContentLoadingViewImg) {
    this.rootView = rootView;
    this.inviteFriendRecordText = inviteFriendRecordText;
    this.mineContentEmpty = mineContentEmpty;
    this.mineContentList = mineContentList;
    this.mineContentLoadingViewImg = mineContentLoadingViewImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMinePublishContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root is detached and its XML layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMinePublishContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the inflater returns the new root itself; the addView
    // below does any attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mine_publish_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMinePublishContentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported in the exception.
    int id;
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
      // The assignment to MultiListView checks the found view's class; a layout declaring another
      // class under this id throws ClassCastException rather than the NullPointerException below.
      MultiListView mineContentList = ViewBindings.findChildViewById(rootView, id);
      if (mineContentList == null) {
        break missingId;
      }

      id = R.id.mine_content_loading_view_img;
      ImageView mineContentLoadingViewImg = ViewBindings.findChildViewById(rootView, id);
      if (mineContentLoadingViewImg == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the layout's top element to be one.
      return new FragmentMinePublishContentBinding((LinearLayout) rootView,
          inviteFriendRecordText, mineContentEmpty, mineContentList, mineContentLoadingViewImg);
    }
    // Example: with mine_content_list absent, id still holds R.id.mine_content_list here, and the
    // message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
