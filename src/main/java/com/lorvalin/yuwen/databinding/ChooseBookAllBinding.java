/*
 * Gives typed access to the six child views of the choose_book_all layout, whose root must be a
 * RelativeLayout. The inflate methods inflate the layout and pass its root to bind. bind looks up
 * each child in turn and either builds the immutable holder or throws, naming the first ID it
 * could not find.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ChooseBookAllBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A real Button, while nextBtn is a TextView; the view under each ID must be at least that
   * class, or bind fails with ClassCastException.
   */
  @NonNull
  public final Button backBtn;

  @NonNull
  public final ListView chooseBookListview;

  @NonNull
  public final RelativeLayout headerId;

  @NonNull
  public final ImageView line;

  @NonNull
  public final TextView nextBtn;

  @NonNull
  public final TextView resultNo;

  private ChooseBookAllBinding(@NonNull RelativeLayout rootView, @NonNull Button backBtn,
      @NonNull ListView chooseBookListview, @NonNull RelativeLayout headerId,
      @NonNull ImageView line, @NonNull TextView nextBtn, @NonNull TextView resultNo) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.chooseBookListview = chooseBookListview;
    this.headerId = headerId;
    this.line = line;
    this.nextBtn = nextBtn;
    this.resultNo = resultNo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseBookAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach, for callers that place the root
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseBookAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; attaching, when asked
    // for, is done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.choose_book_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseBookAllBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks here and leaves id set to the failed ID for the error message after
    // the block.
    missingId: {
      // Checked in field order, so when several views are missing only back_btn's absence, if any,
      // is reported first.
      id = R.id.back_btn;
      Button backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.choose_book_listview;
      ListView chooseBookListview = ViewBindings.findChildViewById(rootView, id);
      if (chooseBookListview == null) {
        break missingId;
      }

      id = R.id.header_id;
      RelativeLayout headerId = ViewBindings.findChildViewById(rootView, id);
      if (headerId == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.next_btn;
      TextView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.result_no;
      TextView resultNo = ViewBindings.findChildViewById(rootView, id);
      if (resultNo == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; any other root class throws ClassCastException
      // at this cast.
      return new ChooseBookAllBinding((RelativeLayout) rootView, backBtn, chooseBookListview,
          headerId, line, nextBtn, resultNo);
    }
    // The numeric ID is resolved to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
