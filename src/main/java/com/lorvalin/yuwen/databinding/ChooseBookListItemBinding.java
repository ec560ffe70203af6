/*
 * Gives typed access to the views of one choose_book_list_item row, whose root is a LinearLayout.
 * The row holds two parallel sets of cover, choose image, cover line and name, the second set
 * marked by a 2 suffix, but only one press-name view. Either inflate method passes the fresh root
 * to bind, which finds all nine children in order and builds the holder or throws, naming the
 * first missing ID.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.MyImageView_ChooseBookAll;

/**
 * Each instance belongs to one inflated row, and its fields point into that row's view tree only.
 */
public final class ChooseBookListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as MyImageView_ChooseBookAll, so the view under choose_book_list_item_cover must be that
   * class.
   */
  @NonNull
  public final MyImageView_ChooseBookAll chooseBookListItemCover;

  @NonNull
  public final MyImageView_ChooseBookAll chooseBookListItemCover2;

  /**
   * An ImageView separate from the cover itself, looked up under its own ID
   * choose_book_list_item_cover_choose.
   */
  @NonNull
  public final ImageView chooseBookListItemCoverChoose;

  @NonNull
  public final ImageView chooseBookListItemCoverChoose2;

  /**
   * A FrameLayout looked up under choose_book_list_item_cover_line, paired with
   * chooseBookListItemCoverLine2 for the second entry.
   */
  @NonNull
  public final FrameLayout chooseBookListItemCoverLine;

  @NonNull
  public final FrameLayout chooseBookListItemCoverLine2;

  @NonNull
  public final TextView chooseBookListItemName;

  @NonNull
  public final TextView chooseBookListItemName2;

  /**
   * The only unpaired view: there is no second press-name field, and bind looks up just one
   * press-name ID.
   */
  @NonNull
  public final TextView chooseBookListItemPressName;

  /**
   * Only reachable from bind, after all nine lookups have returned non-null views.
   */
  private ChooseBookListItemBinding(@NonNull LinearLayout rootView,
      @NonNull MyImageView_ChooseBookAll chooseBookListItemCover,
      @NonNull MyImageView_ChooseBookAll chooseBookListItemCover2,
      @NonNull ImageView chooseBookListItemCoverChoose,
      @NonNull ImageView chooseBookListItemCoverChoose2,
      @NonNull FrameLayout chooseBookListItemCoverLine,
      @NonNull FrameLayout chooseBookListItemCoverLine2, @NonNull TextView chooseBookListItemName,
      @NonNull TextView chooseBookListItemName2,
      @NonNull TextView chooseBookListItemPressName) {
    this.rootView = rootView;
    this.chooseBookListItemCover = chooseBookListItemCover;
    this.chooseBookListItemCover2 = chooseBookListItemCover2;
    this.chooseBookListItemCoverChoose = chooseBookListItemCoverChoose;
    this.chooseBookListItemCoverChoose2 = chooseBookListItemCoverChoose2;
    this.chooseBookListItemCoverLine = chooseBookListItemCoverLine;
    this.chooseBookListItemCoverLine2 = chooseBookListItemCoverLine2;
    this.chooseBookListItemName = chooseBookListItemName;
    this.chooseBookListItemName2 = chooseBookListItemName2;
    this.chooseBookListItemPressName = chooseBookListItemPressName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseBookListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row root's layout_ attributes are not applied until some
    // container supplies parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseBookListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the list as parent without attaching lets the inflater build layout parameters from
    // it while still returning the row root for bind.
    View root = inflater.inflate(R.layout.choose_book_list_item, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseBookListItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out here, skipping construction, with id still holding the ID that
    // failed.
    missingId: {
      id = R.id.choose_book_list_item_cover;
      // The lookup result is cast to MyImageView_ChooseBookAll on assignment, so a view of another
      // class under this ID throws ClassCastException.
      MyImageView_ChooseBookAll chooseBookListItemCover = ViewBindings.findChildViewById(rootView, id);
      if (chooseBookListItemCover == null) {
        break missingId;
      }

      // The _2 IDs are separate resources, so both entries in a row must exist in the layout even
      // if a caller shows only one.
      id = R.id.choose_book_list_item_cover_2;
      MyImageView_ChooseBookAll chooseBookListItemCover2 = ViewBindings.findChildViewById(rootView, id);
      if (chooseBookListItemCover2 == null) {
        break missingId;
      }

      id = R.id.choose_book_list_item_cover_choose;
      ImageView chooseBookListItemCoverChoose = ViewBindings.findChildViewById(rootView, id);
      if (chooseBookListItemCoverChoose == null) {
        break missingId;
      }

      id = R.id.choose_book_list_item_cover_choose_2;
      ImageView chooseBookListItemCoverChoose2 = ViewBindings.findChildViewById(rootView, id);
      if (chooseBookListItemCoverChoose2 == null) {
        break missingId;
      }

      id = R.id.choose_book_list_item_cover_line;
      FrameLayout chooseBookListItemCoverLine = ViewBindings.findChildViewById(rootView, id);
      if (chooseBookListItemCoverLine == null) {
        break missingId;
      }

      id = R.id.choose_book_list_item_cover_line_2;
      FrameLayout chooseBookListItemCoverLine2 = ViewBindings.findChildViewById(rootView, id);
      if (chooseBookListItemCoverLine2 == null) {
        break missingId;
      }

      id = R.id.choose_book_list_item_name;
      TextView chooseBookListItemName = ViewBindings.findChildViewById(rootView, id);
      if (chooseBookListItemName == null) {
        break missingId;
      }

      id = R.id.choose_book_list_item_name_2;
      TextView chooseBookListItemName2 = ViewBindings.findChildViewById(rootView, id);
      if (chooseBookListItemName2 == null) {
        break missingId;
      }

      id = R.id.choose_book_list_item_press_name;
      TextView chooseBookListItemPressName = ViewBindings.findChildViewById(rootView, id);
      if (chooseBookListItemPressName == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a different root class fails here after all child lookups
      // have passed.
      return new ChooseBookListItemBinding((LinearLayout) rootView, chooseBookListItemCover,
          chooseBookListItemCover2, chooseBookListItemCoverChoose, chooseBookListItemCoverChoose2,
          chooseBookListItemCoverLine, chooseBookListItemCoverLine2, chooseBookListItemName,
          chooseBookListItemName2, chooseBookListItemPressName);
    }
    // Builds the message from the resource name of the first ID not found, for example one ending
    // in id/choose_book_list_item_press_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
