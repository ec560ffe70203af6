/*
 * Holds typed, non-null references to the views of the dictation_resutl_dialog layout. Both
 * inflate methods create the layout and pass its root to bind, and callers can also pass an
 * already inflated root to bind directly. bind finds seven child views by id and builds the object
 * only when all of them are present. Otherwise it throws, so every public field of a returned
 * instance is set.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class DictationResutlDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the same view that was passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dictationResultBackButton;

  @NonNull
  public final TextView dictationResultContinue;

  @NonNull
  public final TextView dictationResultFinish;

  @NonNull
  public final ListView dictationResultListview;

  @NonNull
  public final RelativeLayout dictationTitleLine;

  @NonNull
  public final TextView dictationTitleText;

  @NonNull
  public final TextView line;

  private DictationResutlDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dictationResultBackButton, @NonNull TextView dictationResultContinue,
      @NonNull TextView dictationResultFinish, @NonNull ListView dictationResultListview,
      @NonNull RelativeLayout dictationTitleLine, @NonNull TextView dictationTitleText,
      @NonNull TextView line) {
    this.rootView = rootView;
    this.dictationResultBackButton = dictationResultBackButton;
    this.dictationResultContinue = dictationResultContinue;
    this.dictationResultFinish = dictationResultFinish;
    this.dictationResultListview = dictationResultListview;
    this.dictationTitleLine = dictationTitleLine;
    this.dictationTitleText = dictationTitleText;
    this.line = line;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DictationResutlDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached, so the
    // caller must place it in a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DictationResutlDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the parent only supplies layout params. Any attaching is
    // done by addView below, which keeps the returned View as the layout's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.dictation_resutl_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DictationResutlDialogBinding bind(@NonNull View rootView) {
    // The first view that is not found ends the lookup and its id is reported.
    int id;
    missingId: {
      // id is reassigned before each lookup, so at a break it still holds the id that was not
      // found. The order of these blocks decides which id is reported when several are missing.
      id = R.id.dictation_result_back_button;
      TextView dictationResultBackButton = ViewBindings.findChildViewById(rootView, id);
      if (dictationResultBackButton == null) {
        break missingId;
      }

      id = R.id.dictation_result_continue;
      TextView dictationResultContinue = ViewBindings.findChildViewById(rootView, id);
      if (dictationResultContinue == null) {
        break missingId;
      }

      id = R.id.dictation_result_finish;
      TextView dictationResultFinish = ViewBindings.findChildViewById(rootView, id);
      if (dictationResultFinish == null) {
        break missingId;
      }

      id = R.id.dictation_result_listview;
      ListView dictationResultListview = ViewBindings.findChildViewById(rootView, id);
      if (dictationResultListview == null) {
        break missingId;
      }

      id = R.id.dictation_title_line;
      RelativeLayout dictationTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (dictationTitleLine == null) {
        break missingId;
      }

      id = R.id.dictation_title_text;
      TextView dictationTitleText = ViewBindings.findChildViewById(rootView, id);
      if (dictationTitleText == null) {
        break missingId;
      }

      id = R.id.line;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast requires the root given to bind to
      // be a RelativeLayout.
      return new DictationResutlDialogBinding((RelativeLayout) rootView,
          dictationResultBackButton, dictationResultContinue, dictationResultFinish,
          dictationResultListview, dictationTitleLine, dictationTitleText, line);
    }
    // For example, if only dictation_result_listview is absent, id holds
    // R.id.dictation_result_listview here. The message then ends with its full name, of the form
    // package:id/dictation_result_listview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
