/*
 * Keeps typed references to the views of the dialog_poem_translate layout: a content label inside
 * a SlideScrollView, plus prev, next and all controls under a LinearLayout root. inflate creates
 * the tree and hands it to bind, which resolves the five children in declaration order. bind
 * returns a complete instance only when every lookup succeeds, and otherwise throws
 * NullPointerException naming the first missing id.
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
import com.lorvalin.yuwen.view.SlideScrollView;

public final class DialogPoemTranslateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView poemTranslateAllBtn;

  @NonNull
  public final TextView poemTranslateContent;

  @NonNull
  public final SlideScrollView poemTranslateContentSlidescrollview;

  @NonNull
  public final TextView poemTranslateNextBtn;

  @NonNull
  public final TextView poemTranslatePrevBtn;

  private DialogPoemTranslateBinding(@NonNull LinearLayout rootView, @NonNull TextView poemTranslateAllBtn,
      @NonNull TextView poemTranslateContent, @NonNull SlideScrollView poemTranslateContentSlidescrollview,
      @NonNull TextView poemTranslateNextBtn, @NonNull TextView poemTranslatePrevBtn) {
    this.rootView = rootView;
    this.poemTranslateAllBtn = poemTranslateAllBtn;
    this.poemTranslateContent = poemTranslateContent;
    this.poemTranslateContentSlidescrollview = poemTranslateContentSlidescrollview;
    this.poemTranslateNextBtn = poemTranslateNextBtn;
    this.poemTranslatePrevBtn = poemTranslatePrevBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPoemTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are not applied until some container adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPoemTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand so that bind receives
    // the inflated root rather than the parent, and a null parent with attachToParent true makes
    // addView throw.
    View root = inflater.inflate(R.layout.dialog_poem_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPoemTranslateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id always holds the id tried most recently, so after a break it names the view that was not
    // found.
    missingId: {
      id = R.id.poem_translate_all_btn;
      TextView poemTranslateAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (poemTranslateAllBtn == null) {
        break missingId;
      }

      id = R.id.poem_translate_content;
      TextView poemTranslateContent = ViewBindings.findChildViewById(rootView, id);
      if (poemTranslateContent == null) {
        break missingId;
      }

      id = R.id.poem_translate_content_slidescrollview;
      // The assignment casts to the project's SlideScrollView, so the view with this id must be
      // that class or a subclass, or ClassCastException is thrown.
      SlideScrollView poemTranslateContentSlidescrollview = ViewBindings.findChildViewById(rootView, id);
      if (poemTranslateContentSlidescrollview == null) {
        break missingId;
      }

      id = R.id.poem_translate_next_btn;
      TextView poemTranslateNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (poemTranslateNextBtn == null) {
        break missingId;
      }

      id = R.id.poem_translate_prev_btn;
      TextView poemTranslatePrevBtn = ViewBindings.findChildViewById(rootView, id);
      if (poemTranslatePrevBtn == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a wrong root class is reported only after all
      // children were found.
      return new DialogPoemTranslateBinding((LinearLayout) rootView, poemTranslateAllBtn, poemTranslateContent,
          poemTranslateContentSlidescrollview, poemTranslateNextBtn, poemTranslatePrevBtn);
    }
    // The numeric id is turned back into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
