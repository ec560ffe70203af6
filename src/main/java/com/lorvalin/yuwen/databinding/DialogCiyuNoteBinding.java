/*
 * Gives typed access to the four children of the dialog_ciyu_note layout: the title and content
 * texts, a plain View named cizuNoteTextAlphaCover, and a FrameLayout named noteContentLayout. The
 * inflate overloads produce the view tree and end in bind. bind resolves each child and constructs
 * the binding only when all four exist.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class DialogCiyuNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ciyuNoteContent;

  @NonNull
  public final TextView ciyuNoteTitle;

  /**
   * Typed as plain View, so only View methods are available here without a cast, and bind accepts
   * whatever view carries this id.
   */
  @NonNull
  public final View cizuNoteTextAlphaCover;

  @NonNull
  public final FrameLayout noteContentLayout;

  private DialogCiyuNoteBinding(@NonNull LinearLayout rootView, @NonNull TextView ciyuNoteContent,
      @NonNull TextView ciyuNoteTitle, @NonNull View cizuNoteTextAlphaCover,
      @NonNull FrameLayout noteContentLayout) {
    this.rootView = rootView;
    this.ciyuNoteContent = ciyuNoteContent;
    this.ciyuNoteTitle = ciyuNoteTitle;
    this.cizuNoteTextAlphaCover = cizuNoteTextAlphaCover;
    this.noteContentLayout = noteContentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCiyuNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCiyuNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the method always binds the layout's own root. A non-null
    // parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_ciyu_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCiyuNoteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookup order decides what is reported. With both ciyu_note_title and note_content_layout
    // absent, the block exits at the title lookup, and the message names only ciyu_note_title.
    missingId: {
      id = R.id.ciyu_note_content;
      TextView ciyuNoteContent = ViewBindings.findChildViewById(rootView, id);
      if (ciyuNoteContent == null) {
        break missingId;
      }

      id = R.id.ciyu_note_title;
      TextView ciyuNoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (ciyuNoteTitle == null) {
        break missingId;
      }

      id = R.id.cizu_note_text_alpha_cover;
      View cizuNoteTextAlphaCover = ViewBindings.findChildViewById(rootView, id);
      if (cizuNoteTextAlphaCover == null) {
        break missingId;
      }

      id = R.id.note_content_layout;
      FrameLayout noteContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteContentLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups pass, so a root of another type
      // fails with ClassCastException rather than a missing-view error.
      return new DialogCiyuNoteBinding((LinearLayout) rootView, ciyuNoteContent, ciyuNoteTitle,
          cizuNoteTextAlphaCover, noteContentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
