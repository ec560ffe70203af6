/*
 * Gives typed access to twenty views in the leyuan_game layout, whose root is a ScrollView.
 * inflate builds the tree and passes the root to bind, which looks up each view by ID in a fixed
 * order. bind stops at the first missing view and throws with its resource name. When all lookups
 * succeed, bind casts the root and passes the twenty views by position to the private constructor,
 * which stores them in public final fields.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class LeyuanGameBinding implements ViewBinding {
  /**
   * Typed as ScrollView to match the cast in bind. Since a ScrollView takes only one direct child,
   * every field below lies inside that single child's subtree.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The twenty public fields fall into five sets of four by name, each with two TextViews, one
   * ImageView and one RelativeLayout; all are non-null once constructed.
   */
  @NonNull
  public final TextView layoutMagic18DetailId;

  /**
   * ImageView-typed fields accept any ImageView subclass in the layout, since findChildViewById
   * returns the view cast to the declared type.
   */
  @NonNull
  public final ImageView layoutMagic18ImageId;

  @NonNull
  public final TextView layoutMagic18NameId;

  @NonNull
  public final TextView leyuanAwaySmallDetailNameId;

  @NonNull
  public final ImageView leyuanAwaySmallSchoolImageId;

  @NonNull
  public final TextView leyuanAwaySmallSchoolNameId;

  @NonNull
  public final TextView leyuanClearAwayDekaronDetailId;

  @NonNull
  public final ImageView leyuanClearAwayDekaronImageId;

  @NonNull
  public final TextView leyuanClearAwayDekaronNameId;

  @NonNull
  public final TextView leyuanFlappyWordDetailId;

  @NonNull
  public final ImageView leyuanFlappyWordImageId;

  @NonNull
  public final TextView leyuanFlappyWordNameId;

  @NonNull
  public final TextView leyuanHitmoleDetailId;

  @NonNull
  public final ImageView leyuanHitmoleImageId;

  @NonNull
  public final TextView leyuanHitmoleNameId;

  /**
   * These five RelativeLayouts are looked up after all fifteen text and image views, so a missing
   * one is reported only when those views are all present.
   */
  @NonNull
  public final RelativeLayout linearlayoutClearAwayDekaron;

  @NonNull
  public final RelativeLayout linearlayoutClearAwaySmallSchool;

  @NonNull
  public final RelativeLayout linearlayoutFlappyWord;

  @NonNull
  public final RelativeLayout linearlayoutHitmole;

  @NonNull
  public final RelativeLayout linearlayoutMagic18;

  /**
   * Parameters follow alphabetical field-name order, and bind must pass its twenty views in
   * exactly this order.
   */
  private LeyuanGameBinding(@NonNull ScrollView rootView, @NonNull TextView layoutMagic18DetailId,
      @NonNull ImageView layoutMagic18ImageId, @NonNull TextView layoutMagic18NameId,
      @NonNull TextView leyuanAwaySmallDetailNameId,
      @NonNull ImageView leyuanAwaySmallSchoolImageId,
      @NonNull TextView leyuanAwaySmallSchoolNameId,
      @NonNull TextView leyuanClearAwayDekaronDetailId,
      @NonNull ImageView leyuanClearAwayDekaronImageId,
      @NonNull TextView leyuanClearAwayDekaronNameId, @NonNull TextView leyuanFlappyWordDetailId,
      @NonNull ImageView leyuanFlappyWordImageId, @NonNull TextView leyuanFlappyWordNameId,
      @NonNull TextView leyuanHitmoleDetailId, @NonNull ImageView leyuanHitmoleImageId,
      @NonNull TextView leyuanHitmoleNameId,
      @NonNull RelativeLayout linearlayoutClearAwayDekaron,
      @NonNull RelativeLayout linearlayoutClearAwaySmallSchool,
      @NonNull RelativeLayout linearlayoutFlappyWord, @NonNull RelativeLayout linearlayoutHitmole,
      @NonNull RelativeLayout linearlayoutMagic18) {
    this.rootView = rootView;
    this.layoutMagic18DetailId = layoutMagic18DetailId;
    this.layoutMagic18ImageId = layoutMagic18ImageId;
    this.layoutMagic18NameId = layoutMagic18NameId;
    this.leyuanAwaySmallDetailNameId = leyuanAwaySmallDetailNameId;
    this.leyuanAwaySmallSchoolImageId = leyuanAwaySmallSchoolImageId;
    this.leyuanAwaySmallSchoolNameId = leyuanAwaySmallSchoolNameId;
    this.leyuanClearAwayDekaronDetailId = leyuanClearAwayDekaronDetailId;
    this.leyuanClearAwayDekaronImageId = leyuanClearAwayDekaronImageId;
    this.leyuanClearAwayDekaronNameId = leyuanClearAwayDekaronNameId;
    this.leyuanFlappyWordDetailId = leyuanFlappyWordDetailId;
    this.leyuanFlappyWordImageId = leyuanFlappyWordImageId;
    this.leyuanFlappyWordNameId = leyuanFlappyWordNameId;
    this.leyuanHitmoleDetailId = leyuanHitmoleDetailId;
    this.leyuanHitmoleImageId = leyuanHitmoleImageId;
    this.leyuanHitmoleNameId = leyuanHitmoleNameId;
    this.linearlayoutClearAwayDekaron = linearlayoutClearAwayDekaron;
    this.linearlayoutClearAwaySmallSchool = linearlayoutClearAwaySmallSchool;
    this.linearlayoutFlappyWord = linearlayoutFlappyWord;
    this.linearlayoutHitmole = linearlayoutHitmole;
    this.linearlayoutMagic18 = linearlayoutMagic18;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LeyuanGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form, so the ScrollView root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeyuanGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that attaching can be done explicitly; the parent still supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.leyuan_game, parent, false);
    // addView runs before bind, so if a required view is missing, the root is already in parent
    // when the exception is thrown. A null parent with attachToParent true fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeyuanGameBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // Twenty lookups share this labeled block. Any null result breaks to the error path with id
    // naming the failed view, and only a full pass reaches the return inside.
    missingId: {
      // Lookups follow the same order as the fields. For example, if layout_magic18_image_id and
      // leyuan_hitmole_name_id are both absent, the block exits at the second lookup and only
      // layout_magic18_image_id is reported.
      id = R.id.layout_magic18_detail_id;
      TextView layoutMagic18DetailId = ViewBindings.findChildViewById(rootView, id);
      if (layoutMagic18DetailId == null) {
        break missingId;
      }

      id = R.id.layout_magic18_image_id;
      ImageView layoutMagic18ImageId = ViewBindings.findChildViewById(rootView, id);
      if (layoutMagic18ImageId == null) {
        break missingId;
      }

      id = R.id.layout_magic18_name_id;
      TextView layoutMagic18NameId = ViewBindings.findChildViewById(rootView, id);
      if (layoutMagic18NameId == null) {
        break missingId;
      }

      id = R.id.leyuan_away_small_detail_name_id;
      TextView leyuanAwaySmallDetailNameId = ViewBindings.findChildViewById(rootView, id);
      if (leyuanAwaySmallDetailNameId == null) {
        break missingId;
      }

      id = R.id.leyuan_away_small_school_image_id;
      ImageView leyuanAwaySmallSchoolImageId = ViewBindings.findChildViewById(rootView, id);
      if (leyuanAwaySmallSchoolImageId == null) {
        break missingId;
      }

      id = R.id.leyuan_away_small_school_name_id;
      TextView leyuanAwaySmallSchoolNameId = ViewBindings.findChildViewById(rootView, id);
      if (leyuanAwaySmallSchoolNameId == null) {
        break missingId;
      }

      id = R.id.leyuan_clear_away_dekaron_detail_id;
      TextView leyuanClearAwayDekaronDetailId = ViewBindings.findChildViewById(rootView, id);
      if (leyuanClearAwayDekaronDetailId == null) {
        break missingId;
      }

      id = R.id.leyuan_clear_away_dekaron_image_id;
      ImageView leyuanClearAwayDekaronImageId = ViewBindings.findChildViewById(rootView, id);
      if (leyuanClearAwayDekaronImageId == null) {
        break missingId;
      }

      id = R.id.leyuan_clear_away_dekaron_name_id;
      TextView leyuanClearAwayDekaronNameId = ViewBindings.findChildViewById(rootView, id);
      if (leyuanClearAwayDekaronNameId == null) {
        break missingId;
      }

      id = R.id.leyuan_flappy_word_detail_id;
      TextView leyuanFlappyWordDetailId = ViewBindings.findChildViewById(rootView, id);
      if (leyuanFlappyWordDetailId == null) {
        break missingId;
      }

      id = R.id.leyuan_flappy_word_image_id;
      ImageView leyuanFlappyWordImageId = ViewBindings.findChildViewById(rootView, id);
      if (leyuanFlappyWordImageId == null) {
        break missingId;
      }

      id = R.id.leyuan_flappy_word_name_id;
      TextView leyuanFlappyWordNameId = ViewBindings.findChildViewById(rootView, id);
      if (leyuanFlappyWordNameId == null) {
        break missingId;
      }

      id = R.id.leyuan_hitmole_detail_id;
      TextView leyuanHitmoleDetailId = ViewBindings.findChildViewById(rootView, id);
      if (leyuanHitmoleDetailId == null) {
        break missingId;
      }

      id = R.id.leyuan_hitmole_image_id;
      ImageView leyuanHitmoleImageId = ViewBindings.findChildViewById(rootView, id);
      if (leyuanHitmoleImageId == null) {
        break missingId;
      }

      id = R.id.leyuan_hitmole_name_id;
      TextView leyuanHitmoleNameId = ViewBindings.findChildViewById(rootView, id);
      if (leyuanHitmoleNameId == null) {
        break missingId;
      }

      // From here on the RelativeLayouts are resolved; each is found by ID among descendants, so
      // none of them can be the ScrollView root itself.
      id = R.id.linearlayout_clear_away_dekaron;
      RelativeLayout linearlayoutClearAwayDekaron = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutClearAwayDekaron == null) {
        break missingId;
      }

      id = R.id.linearlayout_clear_away_small_school;
      RelativeLayout linearlayoutClearAwaySmallSchool = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutClearAwaySmallSchool == null) {
        break missingId;
      }

      id = R.id.linearlayout_flappy_word;
      RelativeLayout linearlayoutFlappyWord = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutFlappyWord == null) {
        break missingId;
      }

      id = R.id.linearlayout_hitmole;
      RelativeLayout linearlayoutHitmole = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutHitmole == null) {
        break missingId;
      }

      id = R.id.linearlayout_magic18;
      RelativeLayout linearlayoutMagic18 = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutMagic18 == null) {
        break missingId;
      }

      // Many arguments share a type, so swapping two TextViews or two ImageViews would still
      // compile but bind the wrong views; keep this list aligned with the constructor's
      // parameters. The cast throws ClassCastException if the root is not a ScrollView.
      return new LeyuanGameBinding((ScrollView) rootView, layoutMagic18DetailId, layoutMagic18ImageId,
          layoutMagic18NameId, leyuanAwaySmallDetailNameId, leyuanAwaySmallSchoolImageId,
          leyuanAwaySmallSchoolNameId, leyuanClearAwayDekaronDetailId, leyuanClearAwayDekaronImageId,
          leyuanClearAwayDekaronNameId, leyuanFlappyWordDetailId, leyuanFlappyWordImageId,
          leyuanFlappyWordNameId, leyuanHitmoleDetailId, leyuanHitmoleImageId, leyuanHitmoleNameId,
          linearlayoutClearAwayDekaron, linearlayoutClearAwaySmallSchool, linearlayoutFlappyWord,
          linearlayoutHitmole, linearlayoutMagic18);
    }
    // Resolves the numeric ID left in id to its resource name, such as one ending in
    // id/linearlayout_hitmole, so the single reported failure is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown for any missing view, and no binding is returned on this
    // path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
