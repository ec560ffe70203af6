/*
 * Binds the content_load_kewen_no_record_layout layout, whose RelativeLayout root contains an
 * ImageButton and a TextView. The layout uses the ids invite_friend_btn and
 * invite_friend_record_text, and bind searches for them only inside this tree. Both inflate
 * overloads finish in bind, which returns a full binding or throws with the name of the first
 * missing id.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

/**
 * Exposes the root as RelativeLayout instead of plain View, so callers get RelativeLayout methods
 * without casting.
 */
public final class ContentLoadKewenNoRecordLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageButton inviteFriendButton;

  @NonNull
  public final TextView inviteFriendRecordText;

  private ContentLoadKewenNoRecordLayoutBinding(@NonNull RelativeLayout root,
      @NonNull ImageButton inviteFriendButton, @NonNull TextView inviteFriendRecordText) {
    this.root = root;
    this.inviteFriendButton = inviteFriendButton;
    this.inviteFriendRecordText = inviteFriendRecordText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ContentLoadKewenNoRecordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach means the root is returned detached, and the caller adds it to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLoadKewenNoRecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. When attachToParent is true, the next step
    // adds the root to parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.content_load_kewen_no_record_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLoadKewenNoRecordLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The button is checked before the text, so a layout missing both reports invite_friend_btn.
    missingId: {
      id = R.id.invite_friend_btn;
      ImageButton inviteFriendButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendButton == null) {
        break missingId;
      }

      id = R.id.invite_friend_record_text;
      TextView inviteFriendRecordText = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriendRecordText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root element is not a RelativeLayout.
      return new ContentLoadKewenNoRecordLayoutBinding((RelativeLayout) rootView,
          inviteFriendButton, inviteFriendRecordText);
    }
    // Reached only when a lookup broke out, with id naming that view; getResourceName makes it
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
