/*
 * Holds typed references to the views of the fragment_mine_main layout so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated root to bind directly. bind
 * resolves each required child id in a fixed alphabetical order and wraps the view found under
 * mine_user_header in a MineInfoUpdateBinding. Only then does it build the instance through the
 * private constructor, so a returned binding has every field set. If any lookup fails, no instance
 * is produced and a NullPointerException names the first id that was not found.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

/**
 * Implements ViewBinding so getRoot can be used wherever a generic binding's root is expected; the
 * constructor is private, so instances come only from bind, either directly or through inflate.
 */
public final class FragmentMineMainBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the passed root to LinearLayout, so the
   * layout's top element must be that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageReddot;

  @NonNull
  public final RelativeLayout mineCollection;

  @NonNull
  public final RelativeLayout mineDownload;

  @NonNull
  public final RelativeLayout mineLearningMaterial;

  @NonNull
  public final RelativeLayout minePrivilege;

  @NonNull
  public final ImageView mineRecommendLineDot;

  @NonNull
  public final RelativeLayout mineRecord;

  @NonNull
  public final RelativeLayout mineReport;

  @NonNull
  public final RelativeLayout mineReview;

  @NonNull
  public final ScrollView mineScrollview;

  @NonNull
  public final RelativeLayout mineSetting;

  /**
   * Holds the nested binding built for the mine_user_header view, not the View itself; the views
   * inside it are reached through this object.
   */
  @NonNull
  public final MineInfoUpdateBinding mineUserHeader;

  @NonNull
  public final TextView textSetting;

  @NonNull
  public final RelativeLayout title;

  /**
   * Only stores its arguments; bind, its sole caller, has already checked each one for null.
   */
  private FragmentMineMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageReddot,
      @NonNull RelativeLayout mineCollection, @NonNull RelativeLayout mineDownload,
      @NonNull RelativeLayout mineLearningMaterial, @NonNull RelativeLayout minePrivilege,
      @NonNull ImageView mineRecommendLineDot, @NonNull RelativeLayout mineRecord,
      @NonNull RelativeLayout mineReport, @NonNull RelativeLayout mineReview,
      @NonNull ScrollView mineScrollview, @NonNull RelativeLayout mineSetting,
      @NonNull MineInfoUpdateBinding mineUserHeader, @NonNull TextView textSetting,
      @NonNull RelativeLayout title) {
    this.rootView = rootView;
    this.imageReddot = imageReddot;
    this.mineCollection = mineCollection;
    this.mineDownload = mineDownload;
    this.mineLearningMaterial = mineLearningMaterial;
    this.minePrivilege = minePrivilege;
    this.mineRecommendLineDot = mineRecommendLineDot;
    this.mineRecord = mineRecord;
    this.mineReport = mineReport;
    this.mineReview = mineReview;
    this.mineScrollview = mineScrollview;
    this.mineSetting = mineSetting;
    this.mineUserHeader = mineUserHeader;
    this.textSetting = textSetting;
    this.title = title;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no parent to build layout parameters from, so the root's
   * layout_ attributes are not applied and the caller must place the returned root itself.
   */
  @NonNull
  public static FragmentMineMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build matching layout parameters even when attachToParent
   * is false; if attachToParent is true the parent must be non-null, because addView is called on
   * it directly.
   */
  @NonNull
  public static FragmentMineMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is false on purpose: with true the inflater would return the parent
    // instead of the new root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_mine_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated root; it must be a LinearLayout whose descendants hold every id
   * below with the declared view class, or the typed assignment or final cast throws
   * ClassCastException.
   */
  @NonNull
  public static FragmentMineMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported in the exception.
    int id;
    // The labeled block lets each failed check jump straight past the return with id still holding
    // the id that failed; reaching the return statement is the only way out without throwing.
    missingId: {
      // Example: if image_reddot is present but mine_collection is not, the second check breaks
      // out with id equal to R.id.mine_collection, and none of the later ids are looked up.
      id = R.id.image_reddot;
      ImageView imageReddot = ViewBindings.findChildViewById(rootView, id);
      if (imageReddot == null) {
        break missingId;
      }

      id = R.id.mine_collection;
      RelativeLayout mineCollection = ViewBindings.findChildViewById(rootView, id);
      if (mineCollection == null) {
        break missingId;
      }

      id = R.id.mine_download;
      RelativeLayout mineDownload = ViewBindings.findChildViewById(rootView, id);
      if (mineDownload == null) {
        break missingId;
      }

      id = R.id.mine_learning_material;
      RelativeLayout mineLearningMaterial = ViewBindings.findChildViewById(rootView, id);
      if (mineLearningMaterial == null) {
        break missingId;
      }

      id = R.id.mine_privilege;
      RelativeLayout minePrivilege = ViewBindings.findChildViewById(rootView, id);
      if (minePrivilege == null) {
        break missingId;
      }

      id = R.id.mine_recommend_line_dot;
      ImageView mineRecommendLineDot = ViewBindings.findChildViewById(rootView, id);
      if (mineRecommendLineDot == null) {
        break missingId;
      }

      id = R.id.mine_record;
      RelativeLayout mineRecord = ViewBindings.findChildViewById(rootView, id);
      if (mineRecord == null) {
        break missingId;
      }

      id = R.id.mine_report;
      RelativeLayout mineReport = ViewBindings.findChildViewById(rootView, id);
      if (mineReport == null) {
        break missingId;
      }

      id = R.id.mine_review;
      RelativeLayout mineReview = ViewBindings.findChildViewById(rootView, id);
      if (mineReview == null) {
        break missingId;
      }

      id = R.id.mine_scrollview;
      ScrollView mineScrollview = ViewBindings.findChildViewById(rootView, id);
      if (mineScrollview == null) {
        break missingId;
      }

      id = R.id.mine_setting;
      RelativeLayout mineSetting = ViewBindings.findChildViewById(rootView, id);
      if (mineSetting == null) {
        break missingId;
      }

      id = R.id.mine_user_header;
      // Fetched as a plain View because it is only handed to MineInfoUpdateBinding.bind, and the
      // field stores the resulting binding.
      View mineUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (mineUserHeader == null) {
        break missingId;
      }
      // Runs only after the null check above, so this method never passes it a null view.
      MineInfoUpdateBinding binding_mineUserHeader = MineInfoUpdateBinding.bind(mineUserHeader);

      id = R.id.text_setting;
      TextView textSetting = ViewBindings.findChildViewById(rootView, id);
      if (textSetting == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast is where a root of any class other than LinearLayout fails, after all lookups
      // have already succeeded.
      return new FragmentMineMainBinding((LinearLayout) rootView, imageReddot, mineCollection,
          mineDownload, mineLearningMaterial, minePrivilege, mineRecommendLineDot, mineRecord,
          mineReport, mineReview, mineScrollview, mineSetting, binding_mineUserHeader, textSetting,
          title);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example
    // com.lorvalin.yuwen:id/mine_collection, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
