/*
 * Binds the hanzi_simple_dialog layout, using the same view ids as HanziDialogBinding except
 * hanzi_dialog_see_hanzi_detail, which this layout need not contain. inflate builds the tree and
 * passes the root to bind. bind finds the sixteen child ids in order and hands them with the root
 * to the private constructor. Fields are final and set once per binding, and any id that is not
 * found makes bind throw with that id's name.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class HanziSimpleDialogBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bushouLine;

  /**
   * Indices 0 to 7 follow the id suffix, so pinyinButton5 is the view with id
   * hanzi_dialog_button_pinyin_5.
   */
  @NonNull
  public final Button pinyinButton0;

  @NonNull
  public final Button pinyinButton1;

  @NonNull
  public final Button pinyinButton2;

  @NonNull
  public final Button pinyinButton3;

  @NonNull
  public final Button pinyinButton4;

  @NonNull
  public final Button pinyinButton5;

  @NonNull
  public final Button pinyinButton6;

  @NonNull
  public final Button pinyinButton7;

  /**
   * This button and collectionButton are both required lookups, so a layout that has only one of
   * them fails in bind.
   */
  @NonNull
  public final Button cancelCollectionButton;

  @NonNull
  public final LinearLayout ciyuLine;

  @NonNull
  public final Button collectionButton;

  @NonNull
  public final TextView textBigWord;

  @NonNull
  public final TextView textBushou;

  @NonNull
  public final LinearLayout pinyinLine;

  @NonNull
  public final ImageView textParent;

  /**
   * Receives the root and all sixteen children; bind is its only caller and checks each child for
   * null first.
   */
  private HanziSimpleDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bushouLine, @NonNull Button pinyinButton0, @NonNull Button pinyinButton1,
      @NonNull Button pinyinButton2, @NonNull Button pinyinButton3, @NonNull Button pinyinButton4,
      @NonNull Button pinyinButton5, @NonNull Button pinyinButton6, @NonNull Button pinyinButton7,
      @NonNull Button cancelCollectionButton, @NonNull LinearLayout ciyuLine,
      @NonNull Button collectionButton, @NonNull TextView textBigWord, @NonNull TextView textBushou,
      @NonNull LinearLayout pinyinLine, @NonNull ImageView textParent) {
    this.rootView = rootView;
    this.bushouLine = bushouLine;
    this.pinyinButton0 = pinyinButton0;
    this.pinyinButton1 = pinyinButton1;
    this.pinyinButton2 = pinyinButton2;
    this.pinyinButton3 = pinyinButton3;
    this.pinyinButton4 = pinyinButton4;
    this.pinyinButton5 = pinyinButton5;
    this.pinyinButton6 = pinyinButton6;
    this.pinyinButton7 = pinyinButton7;
    this.cancelCollectionButton = cancelCollectionButton;
    this.ciyuLine = ciyuLine;
    this.collectionButton = collectionButton;
    this.textBigWord = textBigWord;
    this.textBushou = textBushou;
    this.pinyinLine = pinyinLine;
    this.textParent = textParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HanziSimpleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HanziSimpleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's own root and not the parent;
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.hanzi_simple_dialog, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers who attach must pass a
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HanziSimpleDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id set to the failed id; for example, if only
    // hanzi_dialog_ciyu is absent, the ten lookups before it succeed and the message names
    // hanzi_dialog_ciyu.
    missingId: {
      id = R.id.bushou_line;
      LinearLayout bushouLine = ViewBindings.findChildViewById(rootView, id);
      if (bushouLine == null) {
        break missingId;
      }

      // These ids carry the hanzi_dialog prefix, but each lookup searches only this root's
      // descendants, so it resolves to this tree's view even if the other dialog layout is
      // inflated at the same time.
      id = R.id.hanzi_dialog_button_pinyin_0;
      Button pinyinButton0 = ViewBindings.findChildViewById(rootView, id);
      if (pinyinButton0 == null) {
        break missingId;
      }

      id = R.id.hanzi_dialog_button_pinyin_1;
      Button pinyinButton1 = ViewBindings.findChildViewById(rootView, id);
      if (pinyinButton1 == null) {
        break missingId;
      }

      id = R.id.hanzi_dialog_button_pinyin_2;
      Button pinyinButton2 = ViewBindings.findChildViewById(rootView, id);
      if (pinyinButton2 == null) {
        break missingId;
      }

      id = R.id.hanzi_dialog_button_pinyin_3;
      Button pinyinButton3 = ViewBindings.findChildViewById(rootView, id);
      if (pinyinButton3 == null) {
        break missingId;
      }

      id = R.id.hanzi_dialog_button_pinyin_4;
      Button pinyinButton4 = ViewBindings.findChildViewById(rootView, id);
      if (pinyinButton4 == null) {
        break missingId;
      }

      id = R.id.hanzi_dialog_button_pinyin_5;
      Button pinyinButton5 = ViewBindings.findChildViewById(rootView, id);
      if (pinyinButton5 == null) {
        break missingId;
      }

      id = R.id.hanzi_dialog_button_pinyin_6;
      Button pinyinButton6 = ViewBindings.findChildViewById(rootView, id);
      if (pinyinButton6 == null) {
        break missingId;
      }

      id = R.id.hanzi_dialog_button_pinyin_7;
      Button pinyinButton7 = ViewBindings.findChildViewById(rootView, id);
      if (pinyinButton7 == null) {
        break missingId;
      }

      id = R.id.hanzi_dialog_cancel_collection_button_id;
      Button cancelCollectionButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelCollectionButton == null) {
        break missingId;
      }

      id = R.id.hanzi_dialog_ciyu;
      LinearLayout ciyuLine = ViewBindings.findChildViewById(rootView, id);
      if (ciyuLine == null) {
        break missingId;
      }

      id = R.id.hanzi_dialog_collection_button_id;
      Button collectionButton = ViewBindings.findChildViewById(rootView, id);
      if (collectionButton == null) {
        break missingId;
      }

      // With no see-detail lookup in this binding, the big-word lookup follows the collection
      // button directly.
      id = R.id.hanzi_dialog_text_big_word;
      TextView textBigWord = ViewBindings.findChildViewById(rootView, id);
      if (textBigWord == null) {
        break missingId;
      }

      id = R.id.hanzi_dialog_text_bushou;
      TextView textBushou = ViewBindings.findChildViewById(rootView, id);
      if (textBushou == null) {
        break missingId;
      }

      id = R.id.pinyin_line;
      LinearLayout pinyinLine = ViewBindings.findChildViewById(rootView, id);
      if (pinyinLine == null) {
        break missingId;
      }

      id = R.id.text_parent;
      ImageView textParent = ViewBindings.findChildViewById(rootView, id);
      if (textParent == null) {
        break missingId;
      }

      // Reached after all sixteen lookups succeed; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new HanziSimpleDialogBinding((LinearLayout) rootView, bushouLine, pinyinButton0,
          pinyinButton1, pinyinButton2, pinyinButton3, pinyinButton4, pinyinButton5, pinyinButton6,
          pinyinButton7, cancelCollectionButton, ciyuLine, collectionButton, textBigWord, textBushou,
          pinyinLine, textParent);
    }
    // The resource name makes the message readable; for an absent pinyin_line, it ends in
    // id/pinyin_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
