/*
 * Binds the friends_list_item_view layout to typed fields for the row root and its child views.
 * inflate creates the tree and passes its root to bind, which looks up nine children by id in a
 * fixed order. bind builds the binding only if all nine are found. The root is exposed twice,
 * through getRoot() and through the itemLayout field, and both refer to the same object.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.CircleImageView;

public final class FriendsListItemViewBinding implements ViewBinding {
  /**
   * Same object as itemLayout; both come from the view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ImageView cutLintBottom;

  @NonNull
  public final ImageView cutLintMiddle;

  @NonNull
  public final TextView pinyin;

  /**
   * findChildViewById searches only the root's descendants and cannot find the root. bind
   * therefore assigns the root view itself to this field.
   */
  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final CircleImageView image;

  @NonNull
  public final TextView operation;

  @NonNull
  public final TextView uname;

  @NonNull
  public final TextView middle;

  private FriendsListItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout content, @NonNull ImageView cutLintBottom,
      @NonNull ImageView cutLintMiddle, @NonNull TextView pinyin,
      @NonNull RelativeLayout itemLayout, @NonNull TextView contactName,
      @NonNull CircleImageView image, @NonNull TextView operation, @NonNull TextView uname,
      @NonNull TextView middle) {
    this.rootView = rootView;
    this.content = content;
    this.cutLintBottom = cutLintBottom;
    this.cutLintMiddle = cutLintMiddle;
    this.pinyin = pinyin;
    this.itemLayout = itemLayout;
    this.contactName = contactName;
    this.image = image;
    this.operation = operation;
    this.uname = uname;
    this.middle = middle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendsListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendsListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate hands back the row's own root and not the parent.
    View root = inflater.inflate(R.layout.friends_list_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendsListItemViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A null from any lookup jumps past the return to the throw below, with id still naming the
    // failed lookup. For example, a row missing both the pinyin and the middle views reports
    // friends_list_item_pinyin, because pinyin is checked first.
    missingId: {
      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.friends_list_item_cut_lint_bottom;
      ImageView cutLintBottom = ViewBindings.findChildViewById(rootView, id);
      if (cutLintBottom == null) {
        break missingId;
      }

      id = R.id.friends_list_item_cut_lint_middle;
      ImageView cutLintMiddle = ViewBindings.findChildViewById(rootView, id);
      if (cutLintMiddle == null) {
        break missingId;
      }

      id = R.id.friends_list_item_pinyin;
      TextView pinyin = ViewBindings.findChildViewById(rootView, id);
      if (pinyin == null) {
        break missingId;
      }

      // The cast runs before the remaining lookups. A root of another type therefore throws
      // ClassCastException even if contactName or a later view is also missing. No null check is
      // needed, because rootView itself is the value.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      id = R.id.friends_list_item_view_contatct_name;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.friends_list_item_view_image;
      CircleImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.friends_list_item_view_operation;
      TextView operation = ViewBindings.findChildViewById(rootView, id);
      if (operation == null) {
        break missingId;
      }

      id = R.id.friends_list_item_view_uname;
      TextView uname = ViewBindings.findChildViewById(rootView, id);
      if (uname == null) {
        break missingId;
      }

      id = R.id.middle;
      TextView middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      // The same rootView is passed both as the root and as itemLayout.
      return new FriendsListItemViewBinding((RelativeLayout) rootView, content, cutLintBottom,
          cutLintMiddle, pinyin, itemLayout, contactName, image, operation, uname, middle);
    }
    // Resolves the id to its full resource name, so the exception text shows the layout entry
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
