/*
 * Binds the fragment_mine_content layout, a LinearLayout root with a text view, an empty-state
 * LinearLayout, a MultiListView and an ImageView, to public final fields. inflate creates the
 * layout and gives its root to bind. bind resolves the four children by id in order and returns
 * the binding only if all of them are present; otherwise it throws with the first missing id's
 * name.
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

public final class FragmentMineContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView inviteFriendRecordText;

  @NonNull
  public final LinearLayout mineContentEmpty;

  /**
   * This uses the app's MultiListView class. findChildViewById's generic result is cast on
   * assignment, so another view class with this id throws ClassCastException.
   */
  @NonNull
  public final MultiListView mineContentList;

  @NonNull
  public final ImageView mineContentLoadingViewImg;

  private FragmentMineContentBinding(@NonNull LinearLayout rootLayout,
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
  public static FragmentMineContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so a parent passed here only provides layout params until the
    // manual addView below.
    View root = inflater.inflate(R.layout.fragment_mine_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineContentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by name.
    int id;
    // Every lookup must succeed for control to reach the return. The first null leaves id pointing
    // at that view.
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

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentMineContentBinding((LinearLayout) rootView, inviteFriendRecordText,
          mineContentEmpty, mineContentList, mineContentLoadingViewImg);
    }
    // Example: if mine_content_list is absent, the first two lookups pass and the message names
    // R.id.mine_content_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
