/*
 * Binds the typed views of the leyuan layout: a title button and text, two text labels, a
 * ViewPager, a navigation row and a thumb area. inflate creates the layout and passes it to bind,
 * which looks up eight required children under a LinearLayout root. It throws a
 * NullPointerException naming the first one that is absent, and otherwise returns an immutable
 * holder whose getRoot is that same root. Field names differ from the layout IDs, so the ID for
 * each field is the one used in its lookup inside bind.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lorvalin.yuwen.R;

public final class ActivityLeyuanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button titleButton;

  @NonNull
  public final TextView eventTextView;

  @NonNull
  public final TextView gameTextView;

  /**
   * Declared as a plain View, so whatever widget carries this ID is accepted and callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View thumbView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final LinearLayout navigationLayout;

  @NonNull
  public final LinearLayout thumbLayout;

  /**
   * Private and called only from bind, so each argument has already been found non-null in the
   * layout.
   */
  private ActivityLeyuanBinding(@NonNull LinearLayout rootView, @NonNull Button titleButton,
      @NonNull TextView eventTextView, @NonNull TextView gameTextView,
      @NonNull View thumbView, @NonNull TextView titleTextView,
      @NonNull ViewPager viewPager, @NonNull LinearLayout navigationLayout,
      @NonNull LinearLayout thumbLayout) {
    this.rootView = rootView;
    this.titleButton = titleButton;
    this.eventTextView = eventTextView;
    this.gameTextView = gameTextView;
    this.thumbView = thumbView;
    this.titleTextView = titleTextView;
    this.viewPager = viewPager;
    this.navigationLayout = navigationLayout;
    this.thumbLayout = thumbLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLeyuanBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false); the root is neither given parent layout params
    // nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLeyuanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from that parent.
    // The explicit addView below then attaches it only when attachToParent is true, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_leyuan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLeyuanBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in the ID order below, not the field order, so the reported missing ID is the
    // first absent one in this sequence.
    missingId: {
      id = R.id.button_title;
      Button titleButton = ViewBindings.findChildViewById(rootView, id);
      if (titleButton == null) {
        break missingId;
      }

      id = R.id.leyuan_event_tv_id;
      TextView eventTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventTextView == null) {
        break missingId;
      }

      id = R.id.leyuan_game_tv_id;
      TextView gameTextView = ViewBindings.findChildViewById(rootView, id);
      if (gameTextView == null) {
        break missingId;
      }

      id = R.id.leyuan_thumb_id;
      View thumbView = ViewBindings.findChildViewById(rootView, id);
      if (thumbView == null) {
        break missingId;
      }

      id = R.id.leyuan_title;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.leyuan_viewpager_id;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.navigation_id;
      LinearLayout navigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationLayout == null) {
        break missingId;
      }

      id = R.id.thumb_id;
      LinearLayout thumbLayout = ViewBindings.findChildViewById(rootView, id);
      if (thumbLayout == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityLeyuanBinding((LinearLayout) rootView, titleButton, eventTextView,
          gameTextView, thumbView, titleTextView, viewPager, navigationLayout, thumbLayout);
    }
    // Resolves the failing ID to its resource name for the message. For example, a layout without
    // leyuan_thumb_id is reported with a name ending in id/leyuan_thumb_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
