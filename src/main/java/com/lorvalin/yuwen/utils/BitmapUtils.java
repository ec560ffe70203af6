/*
 * Loads and adjusts bitmaps from image files. decodeScaledBitmap reads the file's bounds first and
 * picks a power-of-two sample size from them. It then decodes, scales, and for Fill crops the
 * centre to the target box. getRotationDegrees turns the EXIF orientation tag into 0, 90, 180 or
 * 270, which rotateBitmap can apply, and saving is handed to AppUtils.
 */
package com.lorvalin.yuwen.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;

public class BitmapUtils {

    public enum ScaleMode {
        /** 铺满目标尺寸，超出部分裁掉 */
        Fill,
        /** 完整放进目标尺寸 */
        Fit
    }

    public static Bitmap decodeScaledBitmap(File file, int width, int height, ScaleMode mode) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // Returns null before any pixels are decoded when the bounds pass could not read the file
        // or the target box is not positive.
        if (options.outWidth <= 0 || options.outHeight <= 0 || width <= 0 || height <= 0) {
            return null;
        }
        // Fill takes the larger ratio so both sides cover the box, and Fit takes the smaller so
        // both sides fit inside. For 4000x3000 into 1000x1000, Fill gives 1/3 and Fit gives 0.25.
        float ratio = mode == ScaleMode.Fill
                ? Math.max((float) width / options.outWidth, (float) height / options.outHeight)
                : Math.min((float) width / options.outWidth, (float) height / options.outHeight);
        int sample = 1;
        // Doubles the sample while the sampled image, once scaled, still covers the box and the
        // remaining factor ratio*sample stays at most 1. In the Fill example the sample stops at
        // 2, because 4 would make ratio*sample 4/3.
        while (options.outWidth / (sample * 2) * ratio * sample * 2 >= width
                && options.outHeight / (sample * 2) * ratio * sample * 2 >= height
                && ratio * sample * 2 <= 1) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (decoded == null) {
            return null;
        }
        // After the sampled decode, outWidth and outHeight hold the decoded size, so ratio*sample
        // brings it to the target scale: 2000x1500 times 2/3 gives 1333x1000. The max with 1 keeps
        // a tiny ratio from asking for a zero size.
        int scaledWidth = Math.max(1, Math.round(options.outWidth * ratio * sample));
        int scaledHeight = Math.max(1, Math.round(options.outHeight * ratio * sample));
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, scaledWidth, scaledHeight, true);
        if (mode == ScaleMode.Fit) {
            return scaled;
        }
        int w = Math.min(width, scaled.getWidth());
        int h = Math.min(height, scaled.getHeight());
        // Takes the centred region; in the example the x offset is (1333-1000)/2 = 166.
        return Bitmap.createBitmap(scaled, (scaled.getWidth() - w) / 2, (scaled.getHeight() - h) / 2, w, h);
    }

    /** EXIF 里记录的旋转角度 */
    public static int getRotationDegrees(File file) {
        try {
            int orientation = new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file counts as unrotated, and so do flip and transpose orientations,
            // through the default branch.
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Any multiple of 360, including 0 and -360, returns the same instance rather than a copy.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static boolean saveBitmapToFile(Bitmap bitmap, String path) {
        return AppUtils.saveBitmapPng(bitmap, path);
    }
}
