/*
 * Wraps the allbook_layout view tree in typed fields, so callers reach its views without repeated
 * lookups. An instance comes from inflate, which builds the tree and hands it to bind, or from
 * calling bind directly on a tree inflated elsewhere. bind looks up each child ID in a fixed
 * order. It either builds the binding with all thirteen references or throws, naming the first ID
 * it could not find. After construction the fields are final and are only read, so one binding can
 * be held for as long as its view tree lives.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lorvalin.yuwen.R;

/**
 * Holds typed references to the views of R.layout.allbook_layout. Instances come only from bind,
 * which rejects any tree missing one of the thirteen child IDs, so every public field is non-null.
 */
public final class AllbookLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot returns it, and it is the view
   * callers attach to a window or parent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout allBookEmptyview;

  @NonNull
  public final ImageView allBookImptyviewPrompt;

  @NonNull
  public final Button backBtn;

  @NonNull
  public final ViewPager bookViewpage;

  @NonNull
  public final HorizontalScrollView contentScrollview;

  @NonNull
  public final LinearLayout contentScrollviewLine;

  @NonNull
  public final TextView feedBtn;

  @NonNull
  public final RelativeLayout headerId;

  @NonNull
  public final ImageView lineOne;

  @NonNull
  public final ImageView lineTwo;

  @NonNull
  public final ImageView nextBtn;

  @NonNull
  public final TextView slidebarOption;

  @NonNull
  public final TextView slidebarOptionPrompt;

  /**
   * Private, so bind is the only way to create an instance, and bind has already null-checked
   * every argument before calling it.
   */
  private AllbookLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout allBookEmptyview, @NonNull ImageView allBookImptyviewPrompt,
      @NonNull Button backBtn, @NonNull ViewPager bookViewpage,
      @NonNull HorizontalScrollView contentScrollview,
      @NonNull LinearLayout contentScrollviewLine, @NonNull TextView feedBtn,
      @NonNull RelativeLayout headerId, @NonNull ImageView lineOne, @NonNull ImageView lineTwo,
      @NonNull ImageView nextBtn, @NonNull TextView slidebarOption,
      @NonNull TextView slidebarOptionPrompt) {
    this.rootView = rootView;
    this.allBookEmptyview = allBookEmptyview;
    this.allBookImptyviewPrompt = allBookImptyviewPrompt;
    this.backBtn = backBtn;
    this.bookViewpage = bookViewpage;
    this.contentScrollview = contentScrollview;
    this.contentScrollviewLine = contentScrollviewLine;
    this.feedBtn = feedBtn;
    this.headerId = headerId;
    this.lineOne = lineOne;
    this.lineTwo = lineTwo;
    this.nextBtn = nextBtn;
    this.slidebarOption = slidebarOption;
    this.slidebarOptionPrompt = slidebarOptionPrompt;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the concrete root type
   * without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllbookLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with no parent, the root's layout_ attributes produce no
    // LayoutParams until the view is added somewhere later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllbookLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams of the parent's
    // type from the root's layout_ attributes, while the add itself is left to the next step;
    // attachToParent true requires a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.allbook_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllbookLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out past the return, so the code after this labeled block runs only
    // when a view is missing. Lookups stop at the first null: if back_btn and feed_btn are both
    // absent, id still holds back_btn when the block exits, because back_btn is checked third and
    // feed_btn seventh.
    missingId: {
      id = R.id.all_book_emptyview;
      LinearLayout allBookEmptyview = ViewBindings.findChildViewById(rootView, id);
      if (allBookEmptyview == null) {
        break missingId;
      }

      id = R.id.all_book_imptyview_prompt;
      ImageView allBookImptyviewPrompt = ViewBindings.findChildViewById(rootView, id);
      if (allBookImptyviewPrompt == null) {
        break missingId;
      }

      id = R.id.back_btn;
      Button backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.book_viewpage;
      ViewPager bookViewpage = ViewBindings.findChildViewById(rootView, id);
      if (bookViewpage == null) {
        break missingId;
      }

      id = R.id.content_scrollview;
      HorizontalScrollView contentScrollview = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollview == null) {
        break missingId;
      }

      id = R.id.content_scrollview_line;
      LinearLayout contentScrollviewLine = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollviewLine == null) {
        break missingId;
      }

      id = R.id.feed_btn;
      TextView feedBtn = ViewBindings.findChildViewById(rootView, id);
      if (feedBtn == null) {
        break missingId;
      }

      id = R.id.header_id;
      RelativeLayout headerId = ViewBindings.findChildViewById(rootView, id);
      if (headerId == null) {
        break missingId;
      }

      id = R.id.line_one;
      ImageView lineOne = ViewBindings.findChildViewById(rootView, id);
      if (lineOne == null) {
        break missingId;
      }

      id = R.id.line_two;
      ImageView lineTwo = ViewBindings.findChildViewById(rootView, id);
      if (lineTwo == null) {
        break missingId;
      }

      id = R.id.next_btn;
      ImageView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.slidebar_option;
      TextView slidebarOption = ViewBindings.findChildViewById(rootView, id);
      if (slidebarOption == null) {
        break missingId;
      }

      id = R.id.slidebar_option_prompt;
      TextView slidebarOptionPrompt = ViewBindings.findChildViewById(rootView, id);
      if (slidebarOptionPrompt == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; any other root type
      // throws ClassCastException here, even after every child was found.
      return new AllbookLayoutBinding((RelativeLayout) rootView, allBookEmptyview,
          allBookImptyviewPrompt, backBtn, bookViewpage, contentScrollview, contentScrollviewLine,
          feedBtn, headerId, lineOne, lineTwo, nextBtn, slidebarOption, slidebarOptionPrompt);
    }
    // getResourceName gives the full package:id/entry form of the last ID tried, so the message
    // names the exact layout ID that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
