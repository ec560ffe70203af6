/*
 * Gives typed access to the views of the activity_add_friends layout so callers can use them
 * without doing their own id lookups. Both inflate overloads produce a root view and hand it to
 * bind. bind looks up each required child by id in a fixed order, then either builds the binding
 * or throws an exception naming the first id it could not find. Every reference is final and is
 * set once in the private constructor, so a binding that exists has all of its views present.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ActivityAddFriendsBinding implements ViewBinding {
  /**
   * bind casts the view it is given to LinearLayout, so a layout whose root is another type fails
   * there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addFriendsImportContactsImage;

  @NonNull
  public final RelativeLayout addFriendsImportContactsLine;

  @NonNull
  public final TextView addFriendsImportContactsName;

  /**
   * Declared as a TextView even though its id ends in button, so the view with this id must be a
   * TextView or a subclass, or the lookup's cast fails.
   */
  @NonNull
  public final TextView addFriendsSearchNameButton;

  @NonNull
  public final Button addFriendsTitleBackButton;

  @NonNull
  public final RelativeLayout addFriendsTitleLine;

  @NonNull
  public final TextView addFriendsTitleText;

  @NonNull
  public final TextView friendMyNickname;

  @NonNull
  public final TextView middle;

  /**
   * Private so that instances come only from bind, after every lookup has returned a view.
   */
  private ActivityAddFriendsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addFriendsImportContactsImage,
      @NonNull RelativeLayout addFriendsImportContactsLine,
      @NonNull TextView addFriendsImportContactsName, @NonNull TextView addFriendsSearchNameButton,
      @NonNull Button addFriendsTitleBackButton, @NonNull RelativeLayout addFriendsTitleLine,
      @NonNull TextView addFriendsTitleText, @NonNull TextView friendMyNickname,
      @NonNull TextView middle) {
    this.rootView = rootView;
    this.addFriendsImportContactsImage = addFriendsImportContactsImage;
    this.addFriendsImportContactsLine = addFriendsImportContactsLine;
    this.addFriendsImportContactsName = addFriendsImportContactsName;
    this.addFriendsSearchNameButton = addFriendsSearchNameButton;
    this.addFriendsTitleBackButton = addFriendsTitleBackButton;
    this.addFriendsTitleLine = addFriendsTitleLine;
    this.addFriendsTitleText = addFriendsTitleText;
    this.friendMyNickname = friendMyNickname;
    this.middle = middle;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout; this is the same object that was
   * passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the layout's own root comes back instead of the
    // parent; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_add_friends, parent, false);
    // Attaching by hand here means a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if add_friends_import_contacts_name is absent, id still holds that value when the
   * block exits, so the two earlier lookups are discarded and the six later ones never run.
   */
  @NonNull
  public static ActivityAddFriendsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.add_friends_import_contacts_image;
      ImageView addFriendsImportContactsImage = ViewBindings.findChildViewById(rootView, id);
      if (addFriendsImportContactsImage == null) {
        break missingId;
      }

      id = R.id.add_friends_import_contacts_Line;
      RelativeLayout addFriendsImportContactsLine = ViewBindings.findChildViewById(rootView, id);
      if (addFriendsImportContactsLine == null) {
        break missingId;
      }

      id = R.id.add_friends_import_contacts_name;
      TextView addFriendsImportContactsName = ViewBindings.findChildViewById(rootView, id);
      if (addFriendsImportContactsName == null) {
        break missingId;
      }

      id = R.id.add_friends_search_name_button;
      TextView addFriendsSearchNameButton = ViewBindings.findChildViewById(rootView, id);
      if (addFriendsSearchNameButton == null) {
        break missingId;
      }

      id = R.id.add_friends_title_back_button;
      Button addFriendsTitleBackButton = ViewBindings.findChildViewById(rootView, id);
      if (addFriendsTitleBackButton == null) {
        break missingId;
      }

      id = R.id.add_friends_title_line;
      RelativeLayout addFriendsTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (addFriendsTitleLine == null) {
        break missingId;
      }

      id = R.id.add_friends_title_text;
      TextView addFriendsTitleText = ViewBindings.findChildViewById(rootView, id);
      if (addFriendsTitleText == null) {
        break missingId;
      }

      id = R.id.friend_my_nickname;
      TextView friendMyNickname = ViewBindings.findChildViewById(rootView, id);
      if (friendMyNickname == null) {
        break missingId;
      }

      id = R.id.middle;
      TextView middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views.
      return new ActivityAddFriendsBinding((LinearLayout) rootView, addFriendsImportContactsImage,
          addFriendsImportContactsLine, addFriendsImportContactsName, addFriendsSearchNameButton,
          addFriendsTitleBackButton, addFriendsTitleLine, addFriendsTitleText, friendMyNickname,
          middle);
    }
    // getResourceName turns the int id into its full package:type/entry form for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
