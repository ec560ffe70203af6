/*
 * Binds the item_sys_dictation_word layout: a LinearLayout root with a pinyin TextView and a
 * TianZiView for the word. inflate always finishes in bind, which resolves both children by id and
 * builds the holder only when both are present. A missing child produces an exception whose
 * message names its resource id.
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

public final class ItemSysDictationWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textPinyin;

  /**
   * The lookup for text_word is typed as TianZiView, so the layout must declare that view under
   * this id for the assignment to succeed.
   */
  @NonNull
  public final TianZiView textWord;

  private ItemSysDictationWordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textPinyin, @NonNull TianZiView textWord) {
    this.rootView = rootView;
    this.textPinyin = textPinyin;
    this.textWord = textWord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSysDictationWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSysDictationWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the LinearLayout root comes back for bind; it is added to parent
    // separately only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sys_dictation_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSysDictationWordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // text_pinyin is looked up first and text_word second, and the first null breaks out with id
    // set to that lookup.
    missingId: {
      id = R.id.text_pinyin;
      TextView textPinyin = ViewBindings.findChildViewById(rootView, id);
      if (textPinyin == null) {
        break missingId;
      }

      id = R.id.text_word;
      TianZiView textWord = ViewBindings.findChildViewById(rootView, id);
      if (textWord == null) {
        break missingId;
      }

      return new ItemSysDictationWordBinding((LinearLayout) rootView, textPinyin, textWord);
    }
    // If text_pinyin is found but text_word is not, id is R.id.text_word and the exception names
    // that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
