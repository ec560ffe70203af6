/*
 * Binds the views of the dictation_user layout to typed, non-null fields under a LinearLayout
 * root. These include an EditText, two RecyclerViews, a LoadingView and a title bar with a Button.
 * Both inflate methods create the layout and hand its root to bind. bind resolves eleven ids in
 * turn and either builds the binding or throws a NullPointerException naming the first id it could
 * not find.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.LoadingView;

public final class DictationUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names here do not always match their ids. This field is bound to
   * R.id.btn_start_dictation, and the two fold fields below to btn_system_dictation_fold and
   * btn_system_dictation_unfold, so trace views by id rather than by field name.
   */
  @NonNull
  public final TextView userDictationStartDictation;

  @NonNull
  public final TextView systemDictionFoldButton;

  @NonNull
  public final TextView systemDictionUnfoldButton;

  @NonNull
  public final RecyclerView ciyuRecyclerview;

  /**
   * Unlike the two fold fields, which are TextViews, this one is typed as Button. The view with
   * this id must be a Button or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final Button dictationTitleBackButton;

  @NonNull
  public final RelativeLayout dictationTitleLine;

  @NonNull
  public final TextView dictationTitleText;

  @NonNull
  public final EditText editUserDictation;

  /**
   * Found and cast like any other view, so the layout must declare LoadingView or a subclass for
   * requesting_image.
   */
  @NonNull
  public final LoadingView requestingImage;

  @NonNull
  public final LinearLayout systemDictationLayout;

  @NonNull
  public final RecyclerView wordRecyclerview;

  /**
   * Private, so the only way to get an instance is through bind after all eleven lookups have
   * returned non-null views.
   */
  private DictationUserBinding(@NonNull LinearLayout rootView,
      @NonNull TextView userDictationStartDictation, @NonNull TextView systemDictionFoldButton,
      @NonNull TextView systemDictionUnfoldButton,
      @NonNull RecyclerView ciyuRecyclerview, @NonNull Button dictationTitleBackButton,
      @NonNull RelativeLayout dictationTitleLine, @NonNull TextView dictationTitleText,
      @NonNull EditText editUserDictation, @NonNull LoadingView requestingImage,
      @NonNull LinearLayout systemDictationLayout, @NonNull RecyclerView wordRecyclerview) {
    this.rootView = rootView;
    this.userDictationStartDictation = userDictationStartDictation;
    this.systemDictionFoldButton = systemDictionFoldButton;
    this.systemDictionUnfoldButton = systemDictionUnfoldButton;
    this.ciyuRecyclerview = ciyuRecyclerview;
    this.dictationTitleBackButton = dictationTitleBackButton;
    this.dictationTitleLine = dictationTitleLine;
    this.dictationTitleText = dictationTitleText;
    this.editUserDictation = editUserDictation;
    this.requestingImage = requestingImage;
    this.systemDictationLayout = systemDictationLayout;
    this.wordRecyclerview = wordRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DictationUserBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DictationUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the returned View is the layout root rather than the parent.
    // The optional addView below then attaches it when asked.
    View root = inflater.inflate(R.layout.dictation_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DictationUserBinding bind(@NonNull View rootView) {
    // The first view that is not found ends the lookup and its id is reported.
    int id;
    missingId: {
      // id is updated before every lookup, so after a break it names the missing view. Block order
      // decides which id is reported first.
      id = R.id.btn_start_dictation;
      TextView userDictationStartDictation = ViewBindings.findChildViewById(rootView, id);
      if (userDictationStartDictation == null) {
        break missingId;
      }

      id = R.id.btn_system_dictation_fold;
      TextView systemDictionFoldButton = ViewBindings.findChildViewById(rootView, id);
      if (systemDictionFoldButton == null) {
        break missingId;
      }

      id = R.id.btn_system_dictation_unfold;
      TextView systemDictionUnfoldButton = ViewBindings.findChildViewById(rootView, id);
      if (systemDictionUnfoldButton == null) {
        break missingId;
      }

      id = R.id.ciyu_recyclerview;
      RecyclerView ciyuRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (ciyuRecyclerview == null) {
        break missingId;
      }

      id = R.id.dictation_title_back_button;
      Button dictationTitleBackButton = ViewBindings.findChildViewById(rootView, id);
      if (dictationTitleBackButton == null) {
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

      id = R.id.edit_user_dictation;
      EditText editUserDictation = ViewBindings.findChildViewById(rootView, id);
      if (editUserDictation == null) {
        break missingId;
      }

      id = R.id.requesting_image;
      LoadingView requestingImage = ViewBindings.findChildViewById(rootView, id);
      if (requestingImage == null) {
        break missingId;
      }

      id = R.id.system_dictation_layout;
      LinearLayout systemDictationLayout = ViewBindings.findChildViewById(rootView, id);
      if (systemDictationLayout == null) {
        break missingId;
      }

      id = R.id.word_recyclerview;
      RecyclerView wordRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (wordRecyclerview == null) {
        break missingId;
      }

      // All eleven lookups have succeeded by this point. The cast requires the bound root to be a
      // LinearLayout.
      return new DictationUserBinding((LinearLayout) rootView, userDictationStartDictation,
          systemDictionFoldButton, systemDictionUnfoldButton, ciyuRecyclerview,
          dictationTitleBackButton, dictationTitleLine, dictationTitleText, editUserDictation,
          requestingImage, systemDictationLayout, wordRecyclerview);
    }
    // For example, if edit_user_dictation is missing, the seven earlier lookups succeed and id is
    // R.id.edit_user_dictation when the block breaks. The message then carries that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
