/*
 * Binds the location screen's layout: a title bar with back button and name, a pull-to-refresh
 * list and a loading indicator. Unlike the other bindings, the root is a RelativeLayout, and the
 * root itself serves as the content layout instead of being found by ID. inflate creates the
 * layout and passes it to bind. bind checks the five remaining children and either returns a
 * holder with final, non-null fields or throws naming the first missing ID.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.LoadingView;
import com.lorvalin.yuwen.view.PullRefreshListView;

public final class ActivityLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, so getRoot() and contentLayout are interchangeable.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final PullRefreshListView locationListContent;

  @NonNull
  public final TextView titleBackButton;

  @NonNull
  public final TextView titleName;

  @NonNull
  public final LoadingView requestingImage;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * Receives rootView twice, once as the root and once as contentLayout, because bind passes the
   * same view for both.
   */
  private ActivityLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull PullRefreshListView locationListContent,
      @NonNull TextView titleBackButton, @NonNull TextView titleName,
      @NonNull LoadingView requestingImage, @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.locationListContent = locationListContent;
    this.titleBackButton = titleBackButton;
    this.titleName = titleName;
    this.requestingImage = requestingImage;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed and nothing is attached, so the caller must add getRoot() to a window or
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached to parent only after inflation and only on request. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any ID is checked, and no lookup can fail for contentLayout.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.location_list_content;
      PullRefreshListView locationListContent = ViewBindings.findChildViewById(rootView, id);
      if (locationListContent == null) {
        break missingId;
      }

      id = R.id.location_title_back_button;
      TextView titleBackButton = ViewBindings.findChildViewById(rootView, id);
      if (titleBackButton == null) {
        break missingId;
      }

      id = R.id.location_title_name;
      TextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      id = R.id.requesting_image;
      LoadingView requestingImage = ViewBindings.findChildViewById(rootView, id);
      if (requestingImage == null) {
        break missingId;
      }

      // Checked last, so a missing title bar is reported only after the list, back button, name
      // and loading view are all found.
      id = R.id.title_id;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      return new ActivityLocationBinding((RelativeLayout) rootView, contentLayout,
          locationListContent, titleBackButton, titleName, requestingImage, titleLayout);
    }
    // id still holds the ID whose lookup returned null; its resource name, such as one ending in
    // id/title_id, becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
