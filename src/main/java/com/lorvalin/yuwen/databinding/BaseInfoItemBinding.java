/*
 * Binds the base_info_item tree, which holds several text views, an image, two containers and an
 * included block that has its own binding. bind checks the top-level IDs one at a time and hands
 * the include's root to BaseInfoItemPlayBinding.bind for that block's checks. It then builds a
 * holder whose fields are all final. Both inflate overloads end by calling bind, so every path to
 * an instance goes through the same checks.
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
import com.lorvalin.yuwen.view.CircleImageView;

/**
 * Typed view references for R.layout.base_info_item. baseInfoPlay is a nested binding for an
 * included layout rather than a plain view.
 */
public final class BaseInfoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView baseInfoBookPress;

  @NonNull
  public final TextView baseInfoClass;

  @NonNull
  public final CircleImageView baseInfoHead;

  @NonNull
  public final FrameLayout baseInfoHeadLayout;

  /**
   * Holds the whole binding of the included layout; its fields reach the inner views, and its root
   * is the view found under base_info_play.
   */
  @NonNull
  public final BaseInfoItemPlayBinding baseInfoPlay;

  @NonNull
  public final LinearLayout baseInfoUserHeadContainer;

  @NonNull
  public final TextView baseInfoUsername;

  /**
   * Private; bind is its only caller and has already null-checked every argument.
   */
  private BaseInfoItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView baseInfoBookPress, @NonNull TextView baseInfoClass,
      @NonNull CircleImageView baseInfoHead, @NonNull FrameLayout baseInfoHeadLayout,
      @NonNull BaseInfoItemPlayBinding baseInfoPlay,
      @NonNull LinearLayout baseInfoUserHeadContainer, @NonNull TextView baseInfoUsername) {
    this.rootView = rootView;
    this.baseInfoBookPress = baseInfoBookPress;
    this.baseInfoClass = baseInfoClass;
    this.baseInfoHead = baseInfoHead;
    this.baseInfoHeadLayout = baseInfoHeadLayout;
    this.baseInfoPlay = baseInfoPlay;
    this.baseInfoUserHeadContainer = baseInfoUserHeadContainer;
    this.baseInfoUsername = baseInfoUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent without attaching lets the root's layout_ attributes become the parent's
    // LayoutParams type; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.base_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseInfoItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.base_info_book_press;
      TextView baseInfoBookPress = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoBookPress == null) {
        break missingId;
      }

      id = R.id.base_info_class;
      TextView baseInfoClass = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoClass == null) {
        break missingId;
      }

      id = R.id.base_info_head;
      CircleImageView baseInfoHead = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoHead == null) {
        break missingId;
      }

      id = R.id.base_info_head_layout;
      FrameLayout baseInfoHeadLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoHeadLayout == null) {
        break missingId;
      }

      // The include is found by the ID set on it in this layout, and it is kept as a plain View
      // because only the nested binding needs its concrete type.
      id = R.id.base_info_play;
      View basePlay = ViewBindings.findChildViewById(rootView, id);
      if (basePlay == null) {
        break missingId;
      }
      // If the included tree lacks one of its own IDs, the nested bind throws its own exception
      // naming that inner ID, and this method's throw is never reached, even though id holds
      // base_info_play at that moment.
      BaseInfoItemPlayBinding baseInfoPlay = BaseInfoItemPlayBinding.bind(basePlay);

      id = R.id.base_info_user_head_container;
      LinearLayout baseInfoUserHeadContainer = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoUserHeadContainer == null) {
        break missingId;
      }

      id = R.id.base_info_username;
      TextView baseInfoUsername = ViewBindings.findChildViewById(rootView, id);
      if (baseInfoUsername == null) {
        break missingId;
      }

      // The cast requires base_info_item's top element to be a LinearLayout, otherwise
      // ClassCastException is thrown after all lookups succeed.
      return new BaseInfoItemBinding((LinearLayout) rootView, baseInfoBookPress, baseInfoClass,
          baseInfoHead, baseInfoHeadLayout, baseInfoPlay, baseInfoUserHeadContainer,
          baseInfoUsername);
    }
    // Reached only through a break, with id holding the first absent ID in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
