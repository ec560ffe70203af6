/*
 * Binds the friend-search layout: a search EditText, cancel and clean TextViews, a divider
 * ImageView, a title RelativeLayout and the app's own MultiListView for results. Either inflate
 * overload inflates the layout and hands its root to bind. bind resolves all six ids in a fixed
 * order and builds the binding only when each is present. The first missing id stops the search
 * and becomes the subject of a NullPointerException, so a returned binding never holds a null
 * view.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.MultiListView;

public final class ActivitySearchFriendsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cutLine;

  @NonNull
  public final TextView friendsSearchCancelButton;

  @NonNull
  public final TextView friendsSearchCleanButton;

  @NonNull
  public final EditText friendsSearchEdittext;

  /**
   * Declared as the app's MultiListView, so the lookup result is cast to that class on assignment
   * and any other view type under this id fails with a ClassCastException.
   */
  @NonNull
  public final MultiListView friendsSearchListview;

  @NonNull
  public final RelativeLayout friendsSearchTitleLine;

  /**
   * Private, so every instance comes from bind after all six views were found.
   */
  private ActivitySearchFriendsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cutLine, @NonNull TextView friendsSearchCancelButton,
      @NonNull TextView friendsSearchCleanButton, @NonNull EditText friendsSearchEdittext,
      @NonNull MultiListView friendsSearchListview,
      @NonNull RelativeLayout friendsSearchTitleLine) {
    this.rootView = rootView;
    this.cutLine = cutLine;
    this.friendsSearchCancelButton = friendsSearchCancelButton;
    this.friendsSearchCleanButton = friendsSearchCleanButton;
    this.friendsSearchEdittext = friendsSearchEdittext;
    this.friendsSearchListview = friendsSearchListview;
    this.friendsSearchTitleLine = friendsSearchTitleLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because the root is then added to it with
   * addView.
   */
  @NonNull
  public static ActivitySearchFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater give the root matching layout params. false keeps the
    // returned view as the new root, which bind needs.
    View root = inflater.inflate(R.layout.activity_search_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchFriendsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out with id still set to that lookup's id, skipping
    // the constructor.
    missingId: {
      // Lookups run top to bottom. For example, if cut_line is present but
      // friends_search_cancel_button is absent, the break happens at the second step and the
      // remaining four ids are never searched.
      id = R.id.cut_line;
      ImageView cutLine = ViewBindings.findChildViewById(rootView, id);
      if (cutLine == null) {
        break missingId;
      }

      id = R.id.friends_search_cancel_button;
      TextView friendsSearchCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (friendsSearchCancelButton == null) {
        break missingId;
      }

      id = R.id.friends_search_clean_button;
      TextView friendsSearchCleanButton = ViewBindings.findChildViewById(rootView, id);
      if (friendsSearchCleanButton == null) {
        break missingId;
      }

      id = R.id.friends_search_edittext;
      EditText friendsSearchEdittext = ViewBindings.findChildViewById(rootView, id);
      if (friendsSearchEdittext == null) {
        break missingId;
      }

      id = R.id.friends_search_listview;
      MultiListView friendsSearchListview = ViewBindings.findChildViewById(rootView, id);
      if (friendsSearchListview == null) {
        break missingId;
      }

      id = R.id.friends_search_title_line;
      RelativeLayout friendsSearchTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (friendsSearchTitleLine == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views. The root cast throws a
      // ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivitySearchFriendsBinding((RelativeLayout) rootView, cutLine,
          friendsSearchCancelButton, friendsSearchCleanButton, friendsSearchEdittext,
          friendsSearchListview, friendsSearchTitleLine);
    }
    // Resolves the failing id to its full resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
