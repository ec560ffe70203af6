/*
 * Gives typed access to the pinyin_zhengwen layout: five TextViews named as buttons, two
 * LinearLayouts and an ObservableScrollView under a RelativeLayout root. inflate loads the layout
 * and passes the root to bind. bind looks up the eight children one by one, in the order of the
 * constructor's parameters, and constructs the holder only after all are found. The first failed
 * lookup ends the search and raises a NullPointerException carrying that view's resource name.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.ObservableScrollView;

public final class PinyinZhengwenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as TextView rather than Button, so the matching view need only be a TextView or
   * subclass. The same holds for the four fields below.
   */
  @NonNull
  public final TextView pinyinZhengwenButton1;

  @NonNull
  public final TextView pinyinZhengwenButton2;

  @NonNull
  public final TextView pinyinZhengwenButton3;

  @NonNull
  public final TextView pinyinZhengwenButton4;

  @NonNull
  public final TextView pinyinZhengwenButton5;

  @NonNull
  public final LinearLayout pinyinZhengwenButtonLine;

  @NonNull
  public final LinearLayout pinyinZhengwenLine;

  /**
   * Holds whatever view carries pinyin_zhengwen_scrollview, which must be an ObservableScrollView
   * or a subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ObservableScrollView pinyinZhengwenScrollview;

  private PinyinZhengwenBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView pinyinZhengwenButton1, @NonNull TextView pinyinZhengwenButton2,
      @NonNull TextView pinyinZhengwenButton3, @NonNull TextView pinyinZhengwenButton4,
      @NonNull TextView pinyinZhengwenButton5, @NonNull LinearLayout pinyinZhengwenButtonLine,
      @NonNull LinearLayout pinyinZhengwenLine,
      @NonNull ObservableScrollView pinyinZhengwenScrollview) {
    this.rootView = rootView;
    this.pinyinZhengwenButton1 = pinyinZhengwenButton1;
    this.pinyinZhengwenButton2 = pinyinZhengwenButton2;
    this.pinyinZhengwenButton3 = pinyinZhengwenButton3;
    this.pinyinZhengwenButton4 = pinyinZhengwenButton4;
    this.pinyinZhengwenButton5 = pinyinZhengwenButton5;
    this.pinyinZhengwenButtonLine = pinyinZhengwenButtonLine;
    this.pinyinZhengwenLine = pinyinZhengwenLine;
    this.pinyinZhengwenScrollview = pinyinZhengwenScrollview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinyinZhengwenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent: no container layout params, no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinyinZhengwenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the explicit addView below does that, and it throws a
    // NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.pinyin_zhengwen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinyinZhengwenBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its ID in id, so a break from any point leaves id naming the view
    // that was not found.
    missingId: {
      id = R.id.pinyin_zhengwen_button_1;
      // The generic lookup takes its type from this variable, so a view of another type under this
      // ID throws ClassCastException rather than returning null.
      TextView pinyinZhengwenButton1 = ViewBindings.findChildViewById(rootView, id);
      if (pinyinZhengwenButton1 == null) {
        break missingId;
      }

      id = R.id.pinyin_zhengwen_button_2;
      TextView pinyinZhengwenButton2 = ViewBindings.findChildViewById(rootView, id);
      if (pinyinZhengwenButton2 == null) {
        break missingId;
      }

      id = R.id.pinyin_zhengwen_button_3;
      TextView pinyinZhengwenButton3 = ViewBindings.findChildViewById(rootView, id);
      if (pinyinZhengwenButton3 == null) {
        break missingId;
      }

      // Example: if pinyin_zhengwen_button_4 is absent, id holds that value at the break. The
      // lookups for button 5, both lines and the scroll view never run, and the message names
      // button_4.
      id = R.id.pinyin_zhengwen_button_4;
      TextView pinyinZhengwenButton4 = ViewBindings.findChildViewById(rootView, id);
      if (pinyinZhengwenButton4 == null) {
        break missingId;
      }

      id = R.id.pinyin_zhengwen_button_5;
      TextView pinyinZhengwenButton5 = ViewBindings.findChildViewById(rootView, id);
      if (pinyinZhengwenButton5 == null) {
        break missingId;
      }

      id = R.id.pinyin_zhengwen_button_line;
      LinearLayout pinyinZhengwenButtonLine = ViewBindings.findChildViewById(rootView, id);
      if (pinyinZhengwenButtonLine == null) {
        break missingId;
      }

      id = R.id.pinyin_zhengwen_line;
      LinearLayout pinyinZhengwenLine = ViewBindings.findChildViewById(rootView, id);
      if (pinyinZhengwenLine == null) {
        break missingId;
      }

      id = R.id.pinyin_zhengwen_scrollview;
      // Searched last, so a missing scroll view is reported only when the seven earlier views all
      // exist.
      ObservableScrollView pinyinZhengwenScrollview = ViewBindings.findChildViewById(rootView, id);
      if (pinyinZhengwenScrollview == null) {
        break missingId;
      }

      // The root cast to RelativeLayout happens only after all eight lookups succeed.
      return new PinyinZhengwenBinding((RelativeLayout) rootView, pinyinZhengwenButton1,
          pinyinZhengwenButton2, pinyinZhengwenButton3, pinyinZhengwenButton4, pinyinZhengwenButton5,
          pinyinZhengwenButtonLine, pinyinZhengwenLine, pinyinZhengwenScrollview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
