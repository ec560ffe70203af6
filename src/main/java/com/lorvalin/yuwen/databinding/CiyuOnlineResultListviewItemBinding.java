/*
 * Gives typed access to one ciyu_online_result_listview_item row: four Buttons found by ID, plus
 * the LinearLayout root exposed a second time as itemLayout. The inflate methods inflate the row
 * and pass its root to bind. bind looks up the buttons from 1 to 4 and builds the holder only if
 * all four are present. Otherwise it throws, naming the first missing ID.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvalin.yuwen.R;

public final class CiyuOnlineResultListviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button ciyuOnlineResultItemButton1;

  @NonNull
  public final Button ciyuOnlineResultItemButton2;

  @NonNull
  public final Button ciyuOnlineResultItemButton3;

  @NonNull
  public final Button ciyuOnlineResultItemButton4;

  /**
   * The same object as rootView and getRoot; bind assigns it by casting the root, not by looking
   * up an ID.
   */
  @NonNull
  public final LinearLayout itemLayout;

  private CiyuOnlineResultListviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button ciyuOnlineResultItemButton1, @NonNull Button ciyuOnlineResultItemButton2,
      @NonNull Button ciyuOnlineResultItemButton3, @NonNull Button ciyuOnlineResultItemButton4,
      @NonNull LinearLayout itemLayout) {
    this.rootView = rootView;
    this.ciyuOnlineResultItemButton1 = ciyuOnlineResultItemButton1;
    this.ciyuOnlineResultItemButton2 = ciyuOnlineResultItemButton2;
    this.ciyuOnlineResultItemButton3 = ciyuOnlineResultItemButton3;
    this.ciyuOnlineResultItemButton4 = ciyuOnlineResultItemButton4;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CiyuOnlineResultListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CiyuOnlineResultListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the row root is what bind receives; a parent passed here only
    // supplies layout parameters unless attachToParent is true.
    View root = inflater.inflate(R.layout.ciyu_online_result_listview_item, parent, false);
    // True with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CiyuOnlineResultListviewItemBinding bind(@NonNull View rootView) {
    int id;
    // A null button lookup breaks here, and id then still names the button that was not found.
    missingId: {
      // Checked from button 1 to button 4, so if buttons 2 and 4 are missing the error names
      // ciyu_online_result_item_button_2.
      id = R.id.ciyu_online_result_item_button_1;
      Button ciyuOnlineResultItemButton1 = ViewBindings.findChildViewById(rootView, id);
      if (ciyuOnlineResultItemButton1 == null) {
        break missingId;
      }

      id = R.id.ciyu_online_result_item_button_2;
      Button ciyuOnlineResultItemButton2 = ViewBindings.findChildViewById(rootView, id);
      if (ciyuOnlineResultItemButton2 == null) {
        break missingId;
      }

      id = R.id.ciyu_online_result_item_button_3;
      Button ciyuOnlineResultItemButton3 = ViewBindings.findChildViewById(rootView, id);
      if (ciyuOnlineResultItemButton3 == null) {
        break missingId;
      }

      id = R.id.ciyu_online_result_item_button_4;
      Button ciyuOnlineResultItemButton4 = ViewBindings.findChildViewById(rootView, id);
      if (ciyuOnlineResultItemButton4 == null) {
        break missingId;
      }

      // The root is not searched for, because the child lookup covers only views beneath it, so it
      // is cast directly and cannot be null here.
      LinearLayout itemLayout = (LinearLayout) rootView;

      // Casting rootView to LinearLayout again means both references fail together with
      // ClassCastException if the root has another class.
      return new CiyuOnlineResultListviewItemBinding((LinearLayout) rootView,
          ciyuOnlineResultItemButton1, ciyuOnlineResultItemButton2, ciyuOnlineResultItemButton3,
          ciyuOnlineResultItemButton4, itemLayout);
    }
    // Converts the first missing button ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
