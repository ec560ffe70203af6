// Stand-in for the app's copy of zxing's Android CaptureActivityHandler (not served): runs the preview and in bar-code mode decodes frames with zxing core.
package com.google.zxing.client.android.decoding;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.client.android.camera.ScanMode;
import com.google.zxing.common.HybridBinarizer;
import com.lorvalin.yuwen.activity.CameraActivity;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

@SuppressWarnings("deprecation")
public final class CaptureActivityHandler extends Handler {

    private final CameraActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private boolean decoding;

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(final byte[] data, Camera camera) {
            if (!decoding || data == null) {
                return;
            }
            final Camera.Size size = camera.getParameters().getPreviewSize();
            if (decodeThread == null) {
                decodeThread = new HandlerThread("decode");
                decodeThread.start();
                decodeHandler = new Handler(decodeThread.getLooper());
            }
            decodeHandler.post(new Runnable() {
                @Override
                public void run() {
                    final Result result = decode(data, size.width, size.height);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (!decoding) {
                                return;
                            }
                            if (result != null) {
                                decoding = false;
                                activity.handleDecodeResult(result, null);
                            } else {
                                CameraManager.get().requestPreviewFrame(previewCallback);
                            }
                        }
                    });
                }
            });
        }
    };

    public CaptureActivityHandler(CameraActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        // Only the preview starts here; zxing's handler also calls restartPreviewAndDecode from
        // its constructor, but this one decodes nothing until the activity calls that method.
        CameraManager.get().startPreview();
    }

    /** Restarts the preview and, in bar-code mode, decoding. */
    public void restartPreviewAndDecode() {
        // No autofocus is requested here, unlike zxing's restartPreviewAndDecode, which also asks
        // the camera to focus every time it restarts.
        CameraManager.get().startPreview();
        decoding = CameraManager.get().getMode() == ScanMode.BAR_CODE;
        if (decoding) {
            CameraManager.get().requestPreviewFrame(previewCallback);
        }
        activity.redrawViewfinder();
    }

    /** Stops decoding; the preview keeps running. */
    public void stopDecoding() {
        decoding = false;
    }

    public void quitSynchronously() {
        decoding = false;
        CameraManager.get().stopPreview();
        if (decodeThread != null) {
            decodeThread.quit();
            try {
                decodeThread.join(500L);
            } catch (InterruptedException ignored) {
            }
            decodeThread = null;
        }
        removeCallbacksAndMessages(null);
    }

    /** The preview is landscape while the screen is upright, so the luminance plane is turned a quarter first. */
    private Result decode(byte[] data, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        // The whole rotated frame is searched; zxing's decoder builds its luminance source only
        // from the part of the preview under the framing rect.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException re) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
