/*
 * Binds a search friend list item layout, giving a TextView name and a CircleImageView thumb under
 * a LinearLayout root. inflate builds the tree and calls bind. bind resolves the name id and then
 * the thumb id, and throws naming the first one it cannot find.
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
import com.lorvalin.yuwen.view.CircleImageView;

public final class SearchFriendListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  /**
   * Typed as the CircleImageView imported from the app's view package. Because the lookup's
   * generic result is cast to this type, a plain ImageView at this id would throw
   * ClassCastException.
   */
  @NonNull
  public final CircleImageView thumb;

  private SearchFriendListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull CircleImageView thumb) {
    this.rootView = rootView;
    this.name = name;
    this.thumb = thumb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFriendListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFriendListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the item root itself. Attaching afterwards through
    // addView requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.search_friend_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFriendListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If the thumb is missing, name has already been found but is discarded, and id names
    // search_friend_list_item_thumb in the thrown message.
    missingId: {
      id = R.id.search_friend_list_item_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.search_friend_list_item_thumb;
      CircleImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      return new SearchFriendListItemBinding((LinearLayout) rootView, name, thumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
