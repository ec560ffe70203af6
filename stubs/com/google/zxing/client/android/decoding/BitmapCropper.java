// Stand-in for the app's copy of zxing's Android bitmap helper (not served): crops a shot to the framing rect and scales it down.
package com.google.zxing.client.android.decoding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public final class BitmapCropper {

    /**
     * Cuts the part of the shot that lay under the frame (frame in screen pixels, the shot covering
     * the screen) and scales it so its width is at most maxWidth. Always returns a new bitmap.
     */
    public static Bitmap cropToFrame(Context context, Bitmap shot, Rect frame, int maxWidth) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float sx = (float) shot.getWidth() / metrics.widthPixels;
        float sy = (float) shot.getHeight() / metrics.heightPixels;
        int left = Math.max(0, Math.round(frame.left * sx));
        int top = Math.max(0, Math.round(frame.top * sy));
        int width = Math.min(shot.getWidth() - left, Math.round(frame.width() * sx));
        int height = Math.min(shot.getHeight() - top, Math.round(frame.height() * sy));
        if (width <= 0 || height <= 0) {
            left = 0;
            top = 0;
            width = shot.getWidth();
            height = shot.getHeight();
        }
        Matrix matrix = new Matrix();
        if (width > maxWidth) {
            float scale = (float) maxWidth / width;
            matrix.setScale(scale, scale);
        }
        Bitmap result = Bitmap.createBitmap(shot, left, top, width, height, matrix, true);
        if (result == shot) {
            result = shot.copy(shot.getConfig(), false);
        }
        return result;
    }
}
