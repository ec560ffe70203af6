/*
 * Binds the views of the activity_kewen_poem_list layout to typed final fields so callers reach
 * them without repeated lookups. inflate builds the view tree and optionally attaches it. bind
 * then finds nine required children by ID in a fixed order and fails on the first absent one, and
 * the private constructor only stores the references.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ActivityKewenPoemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookText;

  @NonNull
  public final ListView poemList;

  @NonNull
  public final LinearLayout unitNameLayout;

  @NonNull
  public final TextView unitNameText;

  @NonNull
  public final TextView moreButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RelativeLayout titleLayout;

  private ActivityKewenPoemListBinding(@NonNull LinearLayout rootView, @NonNull TextView bookText,
      @NonNull ListView poemList, @NonNull LinearLayout unitNameLayout,
      @NonNull TextView unitNameText, @NonNull TextView moreButton, @NonNull ImageView backButton,
      @NonNull RelativeLayout emptyView, @NonNull TextView emptyText,
      @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.bookText = bookText;
    this.poemList = poemList;
    this.unitNameLayout = unitNameLayout;
    this.unitNameText = unitNameText;
    this.moreButton = moreButton;
    this.backButton = backButton;
    this.emptyView = emptyView;
    this.emptyText = emptyText;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKewenPoemListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no parent-derived layout params and the caller
    // must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKewenPoemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root rather than parent; parent still
    // supplies the layout params for that root.
    View root = inflater.inflate(R.layout.activity_kewen_poem_list, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKewenPoemListBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break the code below the block knows which view was
    // absent.
    int id;
    // Any failed lookup breaks out of this labelled block and skips the later checks, so only the
    // first missing ID is reported: with both book_poem_list_content and title_id absent, the
    // message names book_poem_list_content.
    missingId: {
      id = R.id.book_poem_book_text;
      // The result is cast to the declared type, so a view of another class under this ID throws
      // ClassCastException instead of reaching the missing-ID path.
      TextView bookText = ViewBindings.findChildViewById(rootView, id);
      if (bookText == null) {
        break missingId;
      }

      id = R.id.book_poem_list_content;
      ListView poemList = ViewBindings.findChildViewById(rootView, id);
      if (poemList == null) {
        break missingId;
      }

      id = R.id.book_poem_list_group_unit_name_layout;
      LinearLayout unitNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (unitNameLayout == null) {
        break missingId;
      }

      id = R.id.book_poem_list_group_unit_name_text;
      TextView unitNameText = ViewBindings.findChildViewById(rootView, id);
      if (unitNameText == null) {
        break missingId;
      }

      id = R.id.book_poem_more_btn;
      TextView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.image_back_btn;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.listview_emptyview;
      RelativeLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.listview_emptyview_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.title_id;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Reached only if all nine lookups succeeded; the cast throws ClassCastException when the
      // layout root is not a LinearLayout.
      return new ActivityKewenPoemListBinding((LinearLayout) rootView, bookText, poemList,
          unitNameLayout, unitNameText, moreButton, backButton, emptyView, emptyText, titleLayout);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, and itself
    // throws Resources.NotFoundException if the ID has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
