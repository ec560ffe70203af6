/*
 * Binds a layout whose LinearLayout root holds one text view, R.id.btn_report. bind throws a
 * NullPointerException naming that id if the view is absent, otherwise wraps it with the root.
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

public final class MaterialReportPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView reportButton;

  /**
   * Private, so instances come only from bind after its single lookup succeeds.
   */
  private MaterialReportPopBinding(@NonNull LinearLayout rootView,
      @NonNull TextView reportButton) {
    this.rootView = rootView;
    this.reportButton = reportButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialReportPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaterialReportPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns this layout's root rather than parent; addView below attaches it only
    // when asked.
    View root = inflater.inflate(R.layout.material_report_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialReportPopBinding bind(@NonNull View rootView) {
    // Breaks out to the exception below when the view is missing.
    int id;
    // With a single lookup, id is always R.id.btn_report when the exception is thrown.
    missingId: {
      id = R.id.btn_report;
      TextView reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here rather than the
      // missing-view error.
      return new MaterialReportPopBinding((LinearLayout) rootView, reportButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
