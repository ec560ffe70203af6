/*
 * Binds the kewen_text_view layout, a RelativeLayout root with two ClickerTextViews, a TextView,
 * two LinearLayouts and a ScrollView beneath it, into final typed fields. inflate builds the tree
 * and passes its root to bind. bind resolves the six ids in a fixed order and returns a binding
 * only when all are present; otherwise it throws naming the first missing id.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.ClickerTextView;

public final class KewenTextViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the app's own ClickerTextView, so the view under kewen_text_zhengwen_kewen_name must
   * be that class or a subclass, or the assignment in bind throws ClassCastException; the same
   * holds for kewenName2Text.
   */
  @NonNull
  public final ClickerTextView kewenNameText;

  @NonNull
  public final ClickerTextView kewenName2Text;

  @NonNull
  public final TextView kewenNumberText;

  @NonNull
  public final LinearLayout zhengwenLine;

  @NonNull
  public final ScrollView zhengwenScrollView;

  /**
   * Bound from R.id.line as a LinearLayout; KewenInfoBinding uses the same id for an ImageView,
   * and each binding searches only its own tree.
   */
  @NonNull
  public final LinearLayout line;

  /**
   * Several parameters share a type, so the argument order in bind must stay matched to this
   * parameter order, or views land in the wrong fields without any compile error.
   */
  private KewenTextViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ClickerTextView kewenNameText, @NonNull ClickerTextView kewenName2Text,
      @NonNull TextView kewenNumberText, @NonNull LinearLayout zhengwenLine,
      @NonNull ScrollView zhengwenScrollView, @NonNull LinearLayout line) {
    this.rootView = rootView;
    this.kewenNameText = kewenNameText;
    this.kewenName2Text = kewenName2Text;
    this.kewenNumberText = kewenNumberText;
    this.zhengwenLine = zhengwenLine;
    this.zhengwenScrollView = zhengwenScrollView;
    this.line = line;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KewenTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KewenTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root its layout params from parent but returns the root
    // rather than parent, which bind expects.
    View root = inflater.inflate(R.layout.kewen_text_view, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in the order below, and the first absent one is named in the thrown
   * NullPointerException, e.g. "com.lorvalin.yuwen:id/kewen_text_zhengwen_scrollview".
   */
  @NonNull
  public static KewenTextViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The block is left normally only by the return at its end; any break arrives after it with id
    // set to the lookup that failed.
    missingId: {
      id = R.id.kewen_text_zhengwen_kewen_name;
      ClickerTextView kewenNameText = ViewBindings.findChildViewById(rootView, id);
      if (kewenNameText == null) {
        break missingId;
      }

      id = R.id.kewen_text_zhengwen_kewen_name2;
      ClickerTextView kewenName2Text = ViewBindings.findChildViewById(rootView, id);
      if (kewenName2Text == null) {
        break missingId;
      }

      id = R.id.kewen_text_zhengwen_kewen_number;
      TextView kewenNumberText = ViewBindings.findChildViewById(rootView, id);
      if (kewenNumberText == null) {
        break missingId;
      }

      id = R.id.kewen_text_zhengwen_line;
      LinearLayout zhengwenLine = ViewBindings.findChildViewById(rootView, id);
      if (zhengwenLine == null) {
        break missingId;
      }

      id = R.id.kewen_text_zhengwen_scrollview;
      ScrollView zhengwenScrollView = ViewBindings.findChildViewById(rootView, id);
      if (zhengwenScrollView == null) {
        break missingId;
      }

      id = R.id.line;
      LinearLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The RelativeLayout cast runs after all six lookups, so a root of another type throws
      // ClassCastException here rather than the missing-view message.
      return new KewenTextViewBinding((RelativeLayout) rootView, kewenNameText, kewenName2Text,
          kewenNumberText, zhengwenLine, zhengwenScrollView, line);
    }
    // getResourceName converts the int id into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
