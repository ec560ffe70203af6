/*
 * Binds the views of the activity_kewen_poem_translate_all layout to final fields, resolved once
 * in bind and held for the binding's lifetime. inflate creates the tree, attaching it only on
 * request, and passes the root to bind. bind resolves eight required IDs in order and throws,
 * naming the first one not found, before the private constructor stores them.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.ClickerTextView;

public final class ActivityKewenPoemTranslateAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the image_back_btn ID but typed Button here, so this layout must put a Button or
   * subclass under that ID for bind to succeed.
   */
  @NonNull
  public final Button backButton;

  @NonNull
  public final TextView titleText;

  /**
   * Both ClickerTextView fields are only located and typed by bind; nothing here configures them.
   */
  @NonNull
  public final ClickerTextView authorName;

  @NonNull
  public final ClickerTextView kewenName;

  @NonNull
  public final LinearLayout kewenNameLayout;

  @NonNull
  public final TextView kewenNumber;

  @NonNull
  public final LinearLayout zhengwenLayout;

  @NonNull
  public final ScrollView zhengwenScrollView;

  private ActivityKewenPoemTranslateAllBinding(@NonNull LinearLayout rootView,
      @NonNull Button backButton, @NonNull TextView titleText, @NonNull ClickerTextView authorName,
      @NonNull ClickerTextView kewenName, @NonNull LinearLayout kewenNameLayout,
      @NonNull TextView kewenNumber, @NonNull LinearLayout zhengwenLayout,
      @NonNull ScrollView zhengwenScrollView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.authorName = authorName;
    this.kewenName = kewenName;
    this.kewenNameLayout = kewenNameLayout;
    this.kewenNumber = kewenNumber;
    this.zhengwenLayout = zhengwenLayout;
    this.zhengwenScrollView = zhengwenScrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKewenPoemTranslateAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKewenPoemTranslateAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the call returns the layout root, not parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.activity_kewen_poem_translate_all, parent, false);
    // Fails with NullPointerException if attachToParent is true but parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKewenPoemTranslateAllBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null: if translate_kewen_name is absent, id still holds it when
    // the break lands below, the message names it, and the four later lookups never run.
    missingId: {
      id = R.id.image_back_btn;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.translate_kewen_author_name;
      ClickerTextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.translate_kewen_name;
      ClickerTextView kewenName = ViewBindings.findChildViewById(rootView, id);
      if (kewenName == null) {
        break missingId;
      }

      id = R.id.translate_kewen_name_line;
      LinearLayout kewenNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (kewenNameLayout == null) {
        break missingId;
      }

      id = R.id.translate_kewen_number;
      TextView kewenNumber = ViewBindings.findChildViewById(rootView, id);
      if (kewenNumber == null) {
        break missingId;
      }

      id = R.id.translate_zhengwen_line;
      LinearLayout zhengwenLayout = ViewBindings.findChildViewById(rootView, id);
      if (zhengwenLayout == null) {
        break missingId;
      }

      id = R.id.translate_zhengwen_scrollview;
      ScrollView zhengwenScrollView = ViewBindings.findChildViewById(rootView, id);
      if (zhengwenScrollView == null) {
        break missingId;
      }

      // Only reached when all eight views exist; rootView must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ActivityKewenPoemTranslateAllBinding((LinearLayout) rootView, backButton,
          titleText, authorName, kewenName, kewenNameLayout, kewenNumber, zhengwenLayout,
          zhengwenScrollView);
    }
    // Reports the ID's resource name rather than its number, so the missing view can be traced in
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
