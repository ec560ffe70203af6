/*
 * Wraps the views of the selete_update_portarit_type_popup layout: a LinearLayout root holding
 * three TextViews, cancel, fromAlbum and photograph. inflate builds the tree and passes it to
 * bind, which looks up the three children in that order and builds the binding only when all of
 * them are present.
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

public final class SeleteUpdatePortaritTypePopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView fromAlbum;

  @NonNull
  public final TextView photograph;

  private SeleteUpdatePortaritTypePopupBinding(@NonNull LinearLayout root, @NonNull TextView cancel,
      @NonNull TextView fromAlbum, @NonNull TextView photograph) {
    this.root = root;
    this.cancel = cancel;
    this.fromAlbum = fromAlbum;
    this.photograph = photograph;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SeleteUpdatePortaritTypePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeleteUpdatePortaritTypePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets a non-null parent supply layout params, and the
    // explicit addView then attaches only when asked; a null parent must therefore come with
    // attachToParent false.
    View root = inflater.inflate(R.layout.selete_update_portarit_type_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeleteUpdatePortaritTypePopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If cancel is found but from_album is not, the break leaves id equal to R.id.from_album, and
    // the thrown message carries that resource's name, such as com.lorvalin.yuwen:id/from_album;
    // photograph is never looked up in that case.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.from_album;
      TextView fromAlbum = ViewBindings.findChildViewById(rootView, id);
      if (fromAlbum == null) {
        break missingId;
      }

      id = R.id.photograph;
      TextView photograph = ViewBindings.findChildViewById(rootView, id);
      if (photograph == null) {
        break missingId;
      }

      return new SeleteUpdatePortaritTypePopupBinding((LinearLayout) rootView, cancel, fromAlbum,
          photograph);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
