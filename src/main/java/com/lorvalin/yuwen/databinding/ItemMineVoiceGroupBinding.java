/*
 * Binds the item_mine_voice_group layout, whose root is a FrameLayout holding a count TextView, an
 * ImageView and a text TextView. Callers obtain an instance through inflate, which builds the
 * views and then calls bind, or call bind directly on a view already inflated from this layout.
 * bind requires all three children and throws an exception naming the first absent id.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class ItemMineVoiceGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView mineVoiceCountText;

  @NonNull
  public final ImageView mineVoiceOpenBtn;

  @NonNull
  public final TextView mineVoiceText;

  private ItemMineVoiceGroupBinding(@NonNull FrameLayout rootView,
      @NonNull TextView mineVoiceCountText, @NonNull ImageView mineVoiceOpenBtn,
      @NonNull TextView mineVoiceText) {
    this.rootView = rootView;
    this.mineVoiceCountText = mineVoiceCountText;
    this.mineVoiceOpenBtn = mineVoiceOpenBtn;
    this.mineVoiceText = mineVoiceText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineVoiceGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineVoiceGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means the returned view is the FrameLayout root that bind
    // casts; adding it to parent is a separate step, taken only on request and needing a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_mine_voice_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineVoiceGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order of checks is mine_voice_count_text, mine_voice_open_btn, then mine_voice_text, and
    // that order decides which id is reported when several are missing.
    missingId: {
      id = R.id.mine_voice_count_text;
      TextView mineVoiceCountText = ViewBindings.findChildViewById(rootView, id);
      if (mineVoiceCountText == null) {
        break missingId;
      }

      id = R.id.mine_voice_open_btn;
      ImageView mineVoiceOpenBtn = ViewBindings.findChildViewById(rootView, id);
      if (mineVoiceOpenBtn == null) {
        break missingId;
      }

      id = R.id.mine_voice_text;
      TextView mineVoiceText = ViewBindings.findChildViewById(rootView, id);
      if (mineVoiceText == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with a ClassCastException after all three
      // lookups have succeeded.
      return new ItemMineVoiceGroupBinding((FrameLayout) rootView, mineVoiceCountText,
          mineVoiceOpenBtn, mineVoiceText);
    }
    // If the count text is present but the open button is not, id is R.id.mine_voice_open_btn at
    // this point and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
