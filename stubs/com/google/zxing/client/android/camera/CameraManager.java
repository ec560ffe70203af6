// Stand-in for the app's copy of zxing's Android CameraManager (not served): drives the back camera with android.hardware.Camera and keeps the mode.
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

@SuppressWarnings("deprecation")
public final class CameraManager {

    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private ScanMode mode = ScanMode.BAR_CODE;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back-facing camera");
            }
            // 预览竖屏显示，拍出的照片由调用方旋转
            camera.setDisplayOrientation(90);
        }
        camera.setPreviewDisplay(holder);
    }

    public void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** Hands the next preview frame (NV21) to the callback. */
    public void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(callback);
        }
    }

    public ScanMode getMode() {
        return mode;
    }

    public void setMode(ScanMode newMode) {
        mode = newMode;
    }

    /** Torch on or off, where the camera has one. */
    public void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    public void takePicture(Camera.PictureCallback callback) {
        if (camera == null) {
            throw new IllegalStateException("camera is not open");
        }
        camera.takePicture(null, null, callback);
        previewing = false;
    }

    /** The frame the user aims at, in screen pixels: a wide strip for bar codes, an upright page otherwise. */
    public Rect getFramingRect() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels * 3 / 4;
        int height = mode == ScanMode.BAR_CODE ? width / 2 : Math.min(width * 4 / 3, metrics.heightPixels * 3 / 5);
        int left = (metrics.widthPixels - width) / 2;
        int top = (metrics.heightPixels - height) / 3;
        return new Rect(left, top, left + width, top + height);
    }
}
