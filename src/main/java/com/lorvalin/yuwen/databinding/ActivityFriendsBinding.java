/*
 * Binds the friends screen layout to ten child references, one of which is itself a nested binding
 * for an included loading layout. inflate creates the tree and delegates to bind. bind looks up
 * each id in a fixed order, wraps the included layout with ContentLoadingViewBinding.bind, and
 * passes everything to the private constructor. A missing view ends binding with a
 * NullPointerException naming its resource id, so callers get either a complete binding or none.
 * getRoot returns the top-level LinearLayout.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.LetterView;

public final class ActivityFriendsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout friendlistNodataView;

  @NonNull
  public final TextView friendsAddButton;

  /**
   * Holds the binding built from the view found under friends_list_loading_view rather than the
   * view itself, so that included layout's children are reached through this object.
   */
  @NonNull
  public final ContentLoadingViewBinding friendsListLoadingView;

  @NonNull
  public final ListView friendsListview;

  @NonNull
  public final Button friendsTitleBackButton;

  @NonNull
  public final RelativeLayout friendsTitleLine;

  @NonNull
  public final TextView friendsTitleText;

  @NonNull
  public final TextView groupTextOverlay;

  @NonNull
  public final LinearLayout groupViewOverlay;

  /**
   * LetterView is an app view type bound like the others; no listener or state is set on it during
   * binding.
   */
  @NonNull
  public final LetterView letterView;

  private ActivityFriendsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout friendlistNodataView, @NonNull TextView friendsAddButton,
      @NonNull ContentLoadingViewBinding friendsListLoadingView, @NonNull ListView friendsListview,
      @NonNull Button friendsTitleBackButton, @NonNull RelativeLayout friendsTitleLine,
      @NonNull TextView friendsTitleText, @NonNull TextView groupTextOverlay,
      @NonNull LinearLayout groupViewOverlay, @NonNull LetterView letterView) {
    this.rootView = rootView;
    this.friendlistNodataView = friendlistNodataView;
    this.friendsAddButton = friendsAddButton;
    this.friendsListLoadingView = friendsListLoadingView;
    this.friendsListview = friendsListview;
    this.friendsTitleBackButton = friendsTitleBackButton;
    this.friendsTitleLine = friendsTitleLine;
    this.friendsTitleText = friendsTitleText;
    this.groupTextOverlay = groupTextOverlay;
    this.groupViewOverlay = groupViewOverlay;
    this.letterView = letterView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; if attachToParent is true the root is added to parent afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so on a break id still names the view that failed.
    missingId: {
      id = R.id.friendlist_nodata_view;
      FrameLayout friendlistNodataView = ViewBindings.findChildViewById(rootView, id);
      if (friendlistNodataView == null) {
        break missingId;
      }

      id = R.id.friends_add_button;
      TextView friendsAddButton = ViewBindings.findChildViewById(rootView, id);
      if (friendsAddButton == null) {
        break missingId;
      }

      id = R.id.friends_list_loading_view;
      // Found as a plain View and null-checked here, so a missing include reports
      // friends_list_loading_view; any problem inside the included layout surfaces from
      // ContentLoadingViewBinding.bind instead.
      View friendsListLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (friendsListLoadingView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws is raised
      // even when later views such as letterView are also missing.
      ContentLoadingViewBinding binding_friendsListLoadingView = ContentLoadingViewBinding.bind(friendsListLoadingView);

      id = R.id.friends_listview;
      ListView friendsListview = ViewBindings.findChildViewById(rootView, id);
      if (friendsListview == null) {
        break missingId;
      }

      id = R.id.friends_title_back_button;
      Button friendsTitleBackButton = ViewBindings.findChildViewById(rootView, id);
      if (friendsTitleBackButton == null) {
        break missingId;
      }

      id = R.id.friends_title_line;
      RelativeLayout friendsTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (friendsTitleLine == null) {
        break missingId;
      }

      id = R.id.friends_title_text;
      TextView friendsTitleText = ViewBindings.findChildViewById(rootView, id);
      if (friendsTitleText == null) {
        break missingId;
      }

      // These three ids are camelCase while the rest use underscores; each lookup uses the name
      // exactly as R declares it.
      id = R.id.groupTextOverlay;
      TextView groupTextOverlay = ViewBindings.findChildViewById(rootView, id);
      if (groupTextOverlay == null) {
        break missingId;
      }

      id = R.id.groupViewOverlay;
      LinearLayout groupViewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (groupViewOverlay == null) {
        break missingId;
      }

      id = R.id.letterView;
      LetterView letterView = ViewBindings.findChildViewById(rootView, id);
      if (letterView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all ten lookups succeed; any other root type
      // throws ClassCastException here.
      return new ActivityFriendsBinding((LinearLayout) rootView, friendlistNodataView,
          friendsAddButton, binding_friendsListLoadingView, friendsListview, friendsTitleBackButton,
          friendsTitleLine, friendsTitleText, groupTextOverlay, groupViewOverlay, letterView);
    }
    // Example: if groupViewOverlay is absent, id still equals R.id.groupViewOverlay and the
    // message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
