/*
 * Gives typed access to the views of the activity_camera layout: a SurfaceView preview, a ZXing
 * ViewfinderView, a flash ToggleButton, a shot button, result list views and a LoadingView. The
 * inflate overloads inflate the layout without attaching it and pass the root to bind. bind
 * resolves seventeen children by id in declaration order and stops at the first one that is
 * absent. Only bind calls the private constructor, and the constructor stores every reference
 * exactly once. So each field of a built binding is non-null and stays the same for the binding's
 * lifetime.
 */
package com.lorvalin.yuwen.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.zxing.client.android.view.ViewfinderView;
import com.lorvalin.yuwen.R;
import com.lorvalin.yuwen.view.LoadingView;

public final class ActivityCameraBinding implements ViewBinding {
  /**
   * Must be a FrameLayout, because bind casts the layout root to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnShot;

  @NonNull
  public final LinearLayout cameraButtonLine;

  @NonNull
  public final TextView cameraExit;

  /**
   * A ToggleButton, so callers can read or set its checked state directly without casting.
   */
  @NonNull
  public final ToggleButton cameraFlashLight;

  @NonNull
  public final TextView cameraRemakeBtn;

  /**
   * Declared as a TextView; the lookup's cast means the view with this id must be a TextView or a
   * subclass.
   */
  @NonNull
  public final TextView cameraResultEmptyListView;

  @NonNull
  public final LinearLayout cameraResultLine;

  @NonNull
  public final ListView cameraResultList;

  @NonNull
  public final ImageView cameraShotResultImage;

  /**
   * Declared with the app's own LoadingView type, so the view with this id has to be that class or
   * a subclass of it.
   */
  @NonNull
  public final LoadingView cameraViewLoadingInfo;

  @NonNull
  public final LinearLayout lineChooseOption;

  /**
   * Typed as SurfaceView; the lookup's generic cast fails if the layout gives this id to a
   * different view class.
   */
  @NonNull
  public final SurfaceView previewView;

  @NonNull
  public final TextView tvSeatLeft;

  @NonNull
  public final TextView tvSeatRight;

  @NonNull
  public final TextView tvShotBarCode;

  @NonNull
  public final TextView tvShotCover;

  /**
   * Typed as the ZXing library's ViewfinderView, so the layout has to declare that exact class or
   * a subclass for this id.
   */
  @NonNull
  public final ViewfinderView viewfinderView;

  /**
   * The only constructor; it is private, so a binding is built only after bind has checked every
   * view.
   */
  private ActivityCameraBinding(@NonNull FrameLayout rootView, @NonNull Button btnShot,
      @NonNull LinearLayout cameraButtonLine, @NonNull TextView cameraExit,
      @NonNull ToggleButton cameraFlashLight, @NonNull TextView cameraRemakeBtn,
      @NonNull TextView cameraResultEmptyListView, @NonNull LinearLayout cameraResultLine,
      @NonNull ListView cameraResultList, @NonNull ImageView cameraShotResultImage,
      @NonNull LoadingView cameraViewLoadingInfo, @NonNull LinearLayout lineChooseOption,
      @NonNull SurfaceView previewView, @NonNull TextView tvSeatLeft, @NonNull TextView tvSeatRight,
      @NonNull TextView tvShotBarCode, @NonNull TextView tvShotCover,
      @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.btnShot = btnShot;
    this.cameraButtonLine = cameraButtonLine;
    this.cameraExit = cameraExit;
    this.cameraFlashLight = cameraFlashLight;
    this.cameraRemakeBtn = cameraRemakeBtn;
    this.cameraResultEmptyListView = cameraResultEmptyListView;
    this.cameraResultLine = cameraResultLine;
    this.cameraResultList = cameraResultList;
    this.cameraShotResultImage = cameraShotResultImage;
    this.cameraViewLoadingInfo = cameraViewLoadingInfo;
    this.lineChooseOption = lineChooseOption;
    this.previewView = previewView;
    this.tvSeatLeft = tvSeatLeft;
    this.tvSeatRight = tvSeatRight;
    this.tvShotBarCode = tvShotBarCode;
    this.tvShotCover = tvShotCover;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root that bind received, under a narrower type than the View
    // declared by ViewBinding.
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root has no parent layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root itself; parent,
    // when present, only shapes the layout params.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    // The root is attached manually, so passing true together with a null parent is not allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks only inside rootView's subtree. Suppose camera_result_list is missing: seven lookups
   * succeed, id is left holding camera_result_list, and the remaining nine lookups are skipped.
   */
  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_shot;
      Button btnShot = ViewBindings.findChildViewById(rootView, id);
      if (btnShot == null) {
        break missingId;
      }

      id = R.id.camera_button_line;
      LinearLayout cameraButtonLine = ViewBindings.findChildViewById(rootView, id);
      if (cameraButtonLine == null) {
        break missingId;
      }

      id = R.id.camera_exit;
      TextView cameraExit = ViewBindings.findChildViewById(rootView, id);
      if (cameraExit == null) {
        break missingId;
      }

      id = R.id.camera_flash_light;
      ToggleButton cameraFlashLight = ViewBindings.findChildViewById(rootView, id);
      if (cameraFlashLight == null) {
        break missingId;
      }

      id = R.id.camera_remake_btn;
      TextView cameraRemakeBtn = ViewBindings.findChildViewById(rootView, id);
      if (cameraRemakeBtn == null) {
        break missingId;
      }

      id = R.id.camera_result_empty_list_view;
      TextView cameraResultEmptyListView = ViewBindings.findChildViewById(rootView, id);
      if (cameraResultEmptyListView == null) {
        break missingId;
      }

      id = R.id.camera_result_line;
      LinearLayout cameraResultLine = ViewBindings.findChildViewById(rootView, id);
      if (cameraResultLine == null) {
        break missingId;
      }

      id = R.id.camera_result_list;
      ListView cameraResultList = ViewBindings.findChildViewById(rootView, id);
      if (cameraResultList == null) {
        break missingId;
      }

      id = R.id.camera_shot_result_image;
      ImageView cameraShotResultImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraShotResultImage == null) {
        break missingId;
      }

      id = R.id.camera_view_loading_info;
      LoadingView cameraViewLoadingInfo = ViewBindings.findChildViewById(rootView, id);
      if (cameraViewLoadingInfo == null) {
        break missingId;
      }

      id = R.id.line_choose_option;
      LinearLayout lineChooseOption = ViewBindings.findChildViewById(rootView, id);
      if (lineChooseOption == null) {
        break missingId;
      }

      id = R.id.preview_view;
      SurfaceView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.tv_seat_left;
      TextView tvSeatLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvSeatLeft == null) {
        break missingId;
      }

      id = R.id.tv_seat_right;
      TextView tvSeatRight = ViewBindings.findChildViewById(rootView, id);
      if (tvSeatRight == null) {
        break missingId;
      }

      id = R.id.tv_shot_bar_code;
      TextView tvShotBarCode = ViewBindings.findChildViewById(rootView, id);
      if (tvShotBarCode == null) {
        break missingId;
      }

      id = R.id.tv_shot_cover;
      TextView tvShotCover = ViewBindings.findChildViewById(rootView, id);
      if (tvShotCover == null) {
        break missingId;
      }

      id = R.id.viewfinder_view;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned a view; the cast expects the layout root
      // to be a FrameLayout.
      return new ActivityCameraBinding((FrameLayout) rootView, btnShot, cameraButtonLine,
          cameraExit, cameraFlashLight, cameraRemakeBtn, cameraResultEmptyListView, cameraResultLine,
          cameraResultList, cameraShotResultImage, cameraViewLoadingInfo, lineChooseOption,
          previewView, tvSeatLeft, tvSeatRight, tvShotBarCode, tvShotCover, viewfinderView);
    }
    // Turns the numeric id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast instead of returning a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
