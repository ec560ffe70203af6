/*
 * Inflates or wraps the activity_recommend layout and holds typed references to nine of its child
 * views and its LinearLayout root. Each inflate overload hands its root to bind. bind looks up
 * every ID in order and either constructs the binding with all views present or throws a
 * NullPointerException naming the first one not found. The fields are public, final and non-null,
 * and callers reach them directly after building an instance.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ActivityRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView although its name says button, so the layout must declare button_retry as a
   * TextView or a subclass.
   */
  @NonNull
  public final TextView buttonRetry;

  /**
   * Unlike buttonRetry, this one must be a Button, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final Button buttonTitle;

  @NonNull
  public final TextView infoQuerying;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final LinearLayout linearError;

  @NonNull
  public final LinearLayout linearWaiting;

  /**
   * The ListView itself is bound here; its rows and adapter are not part of this binding.
   */
  @NonNull
  public final ListView listApp;

  @NonNull
  public final TextView queryInfoError;

  @NonNull
  public final TextView tradeTitleText;

  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded.
   */
  private ActivityRecommendBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonRetry,
      @NonNull Button buttonTitle, @NonNull TextView infoQuerying,
      @NonNull LinearLayout linearContainer, @NonNull LinearLayout linearError,
      @NonNull LinearLayout linearWaiting, @NonNull ListView listApp,
      @NonNull TextView queryInfoError, @NonNull TextView tradeTitleText) {
    this.rootView = rootView;
    this.buttonRetry = buttonRetry;
    this.buttonTitle = buttonTitle;
    this.infoQuerying = infoQuerying;
    this.linearContainer = linearContainer;
    this.linearError = linearError;
    this.linearWaiting = linearWaiting;
    this.listApp = listApp;
    this.queryInfoError = queryInfoError;
    this.tradeTitleText = tradeTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root, which bind needs;
    // the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_recommend, parent, false);
    // parent must be non-null here, since addView is called on it whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecommendBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // A break from this labeled block skips the constructor call, and id keeps the last ID tried.
    // For example, if list_app is absent, id is R.id.list_app when control reaches the throw.
    missingId: {
      id = R.id.button_retry;
      TextView buttonRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      id = R.id.button_title;
      Button buttonTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitle == null) {
        break missingId;
      }

      id = R.id.info_querying;
      TextView infoQuerying = ViewBindings.findChildViewById(rootView, id);
      if (infoQuerying == null) {
        break missingId;
      }

      id = R.id.linear_container;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.linear_error;
      LinearLayout linearError = ViewBindings.findChildViewById(rootView, id);
      if (linearError == null) {
        break missingId;
      }

      id = R.id.linear_waiting;
      LinearLayout linearWaiting = ViewBindings.findChildViewById(rootView, id);
      if (linearWaiting == null) {
        break missingId;
      }

      id = R.id.list_app;
      ListView listApp = ViewBindings.findChildViewById(rootView, id);
      if (listApp == null) {
        break missingId;
      }

      id = R.id.query_info_error;
      TextView queryInfoError = ViewBindings.findChildViewById(rootView, id);
      if (queryInfoError == null) {
        break missingId;
      }

      id = R.id.trade_title_text;
      TextView tradeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (tradeTitleText == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException if the layout's top view is not a
      // LinearLayout.
      return new ActivityRecommendBinding((LinearLayout) rootView, buttonRetry, buttonTitle,
          infoQuerying, linearContainer, linearError, linearWaiting, listApp, queryInfoError,
          tradeTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
