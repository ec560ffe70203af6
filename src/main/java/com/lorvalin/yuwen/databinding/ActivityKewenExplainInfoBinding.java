/*
 * Binds five child views of the activity_kewen_explain_info layout, including a ViewPager and the
 * app's HorizontalListView, to final fields under a LinearLayout root. It uses the same
 * inflate-then-bind path as the other bindings. bind looks up the ids in order and throws an
 * exception naming the first missing one instead of returning a partial binding.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.HorizontalListView;

public final class ActivityKewenExplainInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as Button here, although the exam paper select binding binds the same image_back_btn id
   * as an ImageView; each binding casts to its own layout's type, so code moved between screens
   * cannot assume one type.
   */
  @NonNull
  public final Button imageBackBtn;

  @NonNull
  public final ViewPager kewenExplainInfoViewpagerId;

  @NonNull
  public final RelativeLayout kewenExplainsInfoTitleLine;

  /**
   * The cast in bind requires the layout to declare HorizontalListView, or a subclass of it, under
   * tab_hor_lsw.
   */
  @NonNull
  public final HorizontalListView tabHorLsw;

  @NonNull
  public final TextView titleText;

  private ActivityKewenExplainInfoBinding(@NonNull LinearLayout rootView,
      @NonNull Button imageBackBtn, @NonNull ViewPager kewenExplainInfoViewpagerId,
      @NonNull RelativeLayout kewenExplainsInfoTitleLine, @NonNull HorizontalListView tabHorLsw,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.imageBackBtn = imageBackBtn;
    this.kewenExplainInfoViewpagerId = kewenExplainInfoViewpagerId;
    this.kewenExplainsInfoTitleLine = kewenExplainsInfoTitleLine;
    this.tabHorLsw = tabHorLsw;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKewenExplainInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because the root is added with
   * parent.addView after inflating with attachToRoot false.
   */
  @NonNull
  public static ActivityKewenExplainInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_kewen_explain_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKewenExplainInfoBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the error path can name it. For example, if image_back_btn and
    // the ViewPager are found but kewen_explains_info_title_line is missing, the message names
    // that third id.
    int id;
    missingId: {
      id = R.id.image_back_btn;
      Button imageBackBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (imageBackBtn == null) {
        break missingId;
      }

      id = R.id.kewen_explain_info_viewpager_id;
      ViewPager kewenExplainInfoViewpagerId = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (kewenExplainInfoViewpagerId == null) {
        break missingId;
      }

      id = R.id.kewen_explains_info_title_line;
      RelativeLayout kewenExplainsInfoTitleLine = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (kewenExplainsInfoTitleLine == null) {
        break missingId;
      }

      id = R.id.tab_hor_lsw;
      HorizontalListView tabHorLsw = (HorizontalListView) ViewBindings.findChildViewById(rootView, id);
      if (tabHorLsw == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast to LinearLayout is the last check; it throws ClassCastException, not the
      // missing-view error, when the root is another class.
      return new ActivityKewenExplainInfoBinding((LinearLayout) rootView, imageBackBtn,
          kewenExplainInfoViewpagerId, kewenExplainsInfoTitleLine, tabHorLsw, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
