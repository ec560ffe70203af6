/*
 * Provides typed references to the views of the ciyu_result layout, so callers can reach them
 * without repeating id lookups. Callers get an instance from one of the inflate methods, which
 * build the view tree and hand its root to bind, or they call bind directly on a tree they already
 * have. bind looks up each required child by id in a fixed order. It then either returns an
 * instance with every field filled or throws an exception naming the first id it could not find.
 * Instances never change after construction, because every field is final and set once.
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

/**
 * Only bind calls the private constructor, and it does so only after all nineteen lookups have
 * returned non-null views, so every field of an instance holds a view.
 */
public final class CiyuResultBinding implements ViewBinding {
  /**
   * This is the exact view passed to bind, cast to LinearLayout, and it is reachable only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * This is bound to R.id.button_title, a different view from titleText, which is bound to
   * R.id.ciyu_result_title_text_id.
   */
  @NonNull
  public final Button buttonTitle;

  @NonNull
  public final Button allButton;

  /**
   * The all, end, middle and start groups each bind four views under the same naming pattern: a
   * Button, a ListView, its parent LinearLayout and a TextView.
   */
  @NonNull
  public final ListView allListView;

  @NonNull
  public final LinearLayout allListViewParent;

  @NonNull
  public final TextView allWatermarkText;

  @NonNull
  public final Button endButton;

  @NonNull
  public final ListView endListView;

  @NonNull
  public final LinearLayout endListViewParent;

  @NonNull
  public final TextView endWatermarkText;

  @NonNull
  public final Button middleButton;

  @NonNull
  public final ListView middleListView;

  @NonNull
  public final LinearLayout middleListViewParent;

  @NonNull
  public final TextView middleWatermarkText;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final Button startButton;

  @NonNull
  public final ListView startListView;

  @NonNull
  public final LinearLayout startListViewParent;

  @NonNull
  public final TextView startWatermarkText;

  @NonNull
  public final TextView titleText;

  /**
   * The constructor only stores its arguments and performs no checks, so it relies on bind having
   * already rejected missing views.
   */
  private CiyuResultBinding(@NonNull LinearLayout rootLayout, @NonNull Button buttonTitle,
      @NonNull Button allButton, @NonNull ListView allListView,
      @NonNull LinearLayout allListViewParent, @NonNull TextView allWatermarkText,
      @NonNull Button endButton, @NonNull ListView endListView,
      @NonNull LinearLayout endListViewParent, @NonNull TextView endWatermarkText,
      @NonNull Button middleButton, @NonNull ListView middleListView,
      @NonNull LinearLayout middleListViewParent, @NonNull TextView middleWatermarkText,
      @NonNull TextView searchText, @NonNull Button startButton, @NonNull ListView startListView,
      @NonNull LinearLayout startListViewParent, @NonNull TextView startWatermarkText,
      @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.buttonTitle = buttonTitle;
    this.allButton = allButton;
    this.allListView = allListView;
    this.allListViewParent = allListViewParent;
    this.allWatermarkText = allWatermarkText;
    this.endButton = endButton;
    this.endListView = endListView;
    this.endListViewParent = endListViewParent;
    this.endWatermarkText = endWatermarkText;
    this.middleButton = middleButton;
    this.middleListView = middleListView;
    this.middleListViewParent = middleListViewParent;
    this.middleWatermarkText = middleWatermarkText;
    this.searchText = searchText;
    this.startButton = startButton;
    this.startListView = startListView;
    this.startListViewParent = startListViewParent;
    this.startWatermarkText = startWatermarkText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This returns the same view that bind received, not a newly created one.
    return rootLayout;
  }

  @NonNull
  public static CiyuResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the layout_
    // attributes on the layout's root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CiyuResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that it can supply layout params, while attachToRoot stays false so
    // that the flag alone decides attachment. When attachToParent is true, the parent must not be
    // null, because addView would throw a NullPointerException.
    View root = inflater.inflate(R.layout.ciyu_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CiyuResultBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here before searching, so after a break this variable holds the id
    // of the view that was not found.
    int id;
    // Any break in this labelled block skips the return and falls through to the exception code
    // below it.
    missingId: {
      id = R.id.button_title;
      // findChildViewById returns null when no view under rootView has this id. Its result is cast
      // to the declared type, so a view of another class with this id causes a ClassCastException
      // instead.
      Button buttonTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonTitle == null) {
        break missingId;
      }

      id = R.id.ciyu_result_all_button_id;
      Button allButton = ViewBindings.findChildViewById(rootView, id);
      if (allButton == null) {
        break missingId;
      }

      id = R.id.ciyu_result_all_listview_id;
      ListView allListView = ViewBindings.findChildViewById(rootView, id);
      if (allListView == null) {
        break missingId;
      }

      id = R.id.ciyu_result_all_listview_parent_id;
      LinearLayout allListViewParent = ViewBindings.findChildViewById(rootView, id);
      if (allListViewParent == null) {
        break missingId;
      }

      id = R.id.ciyu_result_all_watermark_text_id;
      TextView allWatermarkText = ViewBindings.findChildViewById(rootView, id);
      if (allWatermarkText == null) {
        break missingId;
      }

      // Suppose the layout lacks ciyu_result_end_button_id. The first five lookups succeed, id is
      // set here, and the lookup returns null. The break then reports this id even if later views
      // are missing too.
      id = R.id.ciyu_result_end_button_id;
      Button endButton = ViewBindings.findChildViewById(rootView, id);
      if (endButton == null) {
        break missingId;
      }

      id = R.id.ciyu_result_end_listview_id;
      ListView endListView = ViewBindings.findChildViewById(rootView, id);
      if (endListView == null) {
        break missingId;
      }

      id = R.id.ciyu_result_end_listview_parent_id;
      LinearLayout endListViewParent = ViewBindings.findChildViewById(rootView, id);
      if (endListViewParent == null) {
        break missingId;
      }

      id = R.id.ciyu_result_end_watermark_text_id;
      TextView endWatermarkText = ViewBindings.findChildViewById(rootView, id);
      if (endWatermarkText == null) {
        break missingId;
      }

      id = R.id.ciyu_result_middle_button_id;
      Button middleButton = ViewBindings.findChildViewById(rootView, id);
      if (middleButton == null) {
        break missingId;
      }

      id = R.id.ciyu_result_middle_listview_id;
      ListView middleListView = ViewBindings.findChildViewById(rootView, id);
      if (middleListView == null) {
        break missingId;
      }

      id = R.id.ciyu_result_middle_listview_parent_id;
      LinearLayout middleListViewParent = ViewBindings.findChildViewById(rootView, id);
      if (middleListViewParent == null) {
        break missingId;
      }

      id = R.id.ciyu_result_middle_watermark_text_id;
      TextView middleWatermarkText = ViewBindings.findChildViewById(rootView, id);
      if (middleWatermarkText == null) {
        break missingId;
      }

      id = R.id.ciyu_result_search_text_id;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.ciyu_result_start_button_id;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.ciyu_result_start_listview_id;
      ListView startListView = ViewBindings.findChildViewById(rootView, id);
      if (startListView == null) {
        break missingId;
      }

      id = R.id.ciyu_result_start_listview_parent_id;
      LinearLayout startListViewParent = ViewBindings.findChildViewById(rootView, id);
      if (startListViewParent == null) {
        break missingId;
      }

      id = R.id.ciyu_result_start_watermark_text_id;
      TextView startWatermarkText = ViewBindings.findChildViewById(rootView, id);
      if (startWatermarkText == null) {
        break missingId;
      }

      id = R.id.ciyu_result_title_text_id;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the view passed to bind is not a LinearLayout, so
      // bind must receive the layout's own root.
      return new CiyuResultBinding((LinearLayout) rootView, buttonTitle, allButton, allListView,
          allListViewParent, allWatermarkText, endButton, endListView, endListViewParent,
          endWatermarkText, middleButton, middleListView, middleListViewParent, middleWatermarkText,
          searchText, startButton, startListView, startListViewParent, startWatermarkText,
          titleText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which makes the
    // error message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
