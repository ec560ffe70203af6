/*
 * Binds the hanzi_listview_item layout: four numbered slots, each with a line container, a pinyin
 * TextView and a TianZiView, plus the root. inflate builds the tree and passes the root to bind.
 * bind finds the twelve child ids in order (lines first, then pinyin views, then word views) and
 * hands them to the private constructor. Fields are final and set once, so one binding serves one
 * inflated item view, and a missing id makes bind throw with that id's name.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.TianZiView;

public final class HanziListviewItemBinding implements ViewBinding {
  /**
   * The same object is also exposed publicly as rootContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Slots are indexed 0 to 3, and the index is shared across line, pinyin and word, so childLine2,
   * childPinyin2 and childWord2 come from ids ending in _2.
   */
  @NonNull
  public final LinearLayout childLine0;

  @NonNull
  public final LinearLayout childLine1;

  @NonNull
  public final LinearLayout childLine2;

  @NonNull
  public final LinearLayout childLine3;

  @NonNull
  public final TextView childPinyin0;

  @NonNull
  public final TextView childPinyin1;

  @NonNull
  public final TextView childPinyin2;

  @NonNull
  public final TextView childPinyin3;

  /**
   * The lookup is typed to TianZiView, so the view under each word id must be a TianZiView or a
   * subclass of it.
   */
  @NonNull
  public final TianZiView childWord0;

  @NonNull
  public final TianZiView childWord1;

  @NonNull
  public final TianZiView childWord2;

  @NonNull
  public final TianZiView childWord3;

  /**
   * Not a child lookup: this is the root view itself, so rootContainer and getRoot() return the
   * same object for every binding.
   */
  @NonNull
  public final LinearLayout rootContainer;

  /**
   * Called only from bind, after every lookup has returned non-null.
   */
  private HanziListviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout childLine0, @NonNull LinearLayout childLine1,
      @NonNull LinearLayout childLine2, @NonNull LinearLayout childLine3,
      @NonNull TextView childPinyin0, @NonNull TextView childPinyin1, @NonNull TextView childPinyin2,
      @NonNull TextView childPinyin3, @NonNull TianZiView childWord0,
      @NonNull TianZiView childWord1, @NonNull TianZiView childWord2,
      @NonNull TianZiView childWord3, @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.childLine0 = childLine0;
    this.childLine1 = childLine1;
    this.childLine2 = childLine2;
    this.childLine3 = childLine3;
    this.childPinyin0 = childPinyin0;
    this.childPinyin1 = childPinyin1;
    this.childPinyin2 = childPinyin2;
    this.childPinyin3 = childPinyin3;
    this.childWord0 = childWord0;
    this.childWord1 = childWord1;
    this.childWord2 = childWord2;
    this.childWord3 = childWord3;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HanziListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HanziListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the item's own root, which bind casts to
    // LinearLayout; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.hanzi_listview_item, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HanziListviewItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The first lookup that returns null breaks out of this block, leaving its id in id; for
    // example, if hanzi_listview_item_view_child_pinyin_1 is missing, the four lines and pinyin 0
    // have already been found and the error names pinyin 1.
    missingId: {
      id = R.id.hanzi_listview_item_view_child_line_0;
      LinearLayout childLine0 = ViewBindings.findChildViewById(rootView, id);
      if (childLine0 == null) {
        break missingId;
      }

      id = R.id.hanzi_listview_item_view_child_line_1;
      LinearLayout childLine1 = ViewBindings.findChildViewById(rootView, id);
      if (childLine1 == null) {
        break missingId;
      }

      id = R.id.hanzi_listview_item_view_child_line_2;
      LinearLayout childLine2 = ViewBindings.findChildViewById(rootView, id);
      if (childLine2 == null) {
        break missingId;
      }

      id = R.id.hanzi_listview_item_view_child_line_3;
      LinearLayout childLine3 = ViewBindings.findChildViewById(rootView, id);
      if (childLine3 == null) {
        break missingId;
      }

      id = R.id.hanzi_listview_item_view_child_pinyin_0;
      TextView childPinyin0 = ViewBindings.findChildViewById(rootView, id);
      if (childPinyin0 == null) {
        break missingId;
      }

      id = R.id.hanzi_listview_item_view_child_pinyin_1;
      TextView childPinyin1 = ViewBindings.findChildViewById(rootView, id);
      if (childPinyin1 == null) {
        break missingId;
      }

      id = R.id.hanzi_listview_item_view_child_pinyin_2;
      TextView childPinyin2 = ViewBindings.findChildViewById(rootView, id);
      if (childPinyin2 == null) {
        break missingId;
      }

      id = R.id.hanzi_listview_item_view_child_pinyin_3;
      TextView childPinyin3 = ViewBindings.findChildViewById(rootView, id);
      if (childPinyin3 == null) {
        break missingId;
      }

      id = R.id.hanzi_listview_item_view_child_word_0;
      TianZiView childWord0 = ViewBindings.findChildViewById(rootView, id);
      if (childWord0 == null) {
        break missingId;
      }

      id = R.id.hanzi_listview_item_view_child_word_1;
      TianZiView childWord1 = ViewBindings.findChildViewById(rootView, id);
      if (childWord1 == null) {
        break missingId;
      }

      id = R.id.hanzi_listview_item_view_child_word_2;
      TianZiView childWord2 = ViewBindings.findChildViewById(rootView, id);
      if (childWord2 == null) {
        break missingId;
      }

      id = R.id.hanzi_listview_item_view_child_word_3;
      TianZiView childWord3 = ViewBindings.findChildViewById(rootView, id);
      if (childWord3 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout; the
      // constructor call below repeats the same cast for rootView.
      LinearLayout rootContainer = (LinearLayout) rootView;

      return new HanziListviewItemBinding((LinearLayout) rootView, childLine0, childLine1, childLine2,
          childLine3, childPinyin0, childPinyin1, childPinyin2, childPinyin3, childWord0, childWord1,
          childWord2, childWord3, rootContainer);
    }
    // Turns the numeric id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means every call that returns gives a binding whose fields are all non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
