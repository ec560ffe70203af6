/*
 * Scales a Glide source bitmap so it covers the requested output size, then shifts it by a START,
 * CENTER or END alignment on each axis and crops whatever falls outside. transform draws into a
 * bitmap taken from Glide's pool, while equals, hashCode and updateDiskCacheKey all depend on the
 * two crop types, so results are cached and reused per alignment pair.
 */
package com.kk.poem.kotlinext

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import kotlin.math.max

/**
 * Implementation of [BitmapTransformation] that crops an image to the given attributes
 */

class CropTransformation @JvmOverloads constructor(
    val horizontalCropType: CropType = CropType.CENTER,
    val verticalCropType: CropType = CropType.CENTER
) : BitmapTransformation() {

    companion object {

        private const val VERSION = 1
        /**
         * Part of the disk cache key, so changing it stops earlier cached results from matching.
         */
        private const val ID = "oasis.CropTransformation.$VERSION"
    }

    /**
     * After transform's cover scaling outWidth minus inWidth is zero or negative, so START keeps
     * the left edge, END keeps the right edge and CENTER trims both sides equally.
     */
    private fun horizontalOffset(outWidth: Float, inWidth: Float): Float {
        return when (horizontalCropType) {
            CropType.START -> 0f
            CropType.CENTER -> (outWidth - inWidth) / 2
            CropType.END -> outWidth - inWidth
        }
    }

    private fun verticalOffset(outHeight: Float, inHeight: Float): Float {
        return when (verticalCropType) {
            CropType.START -> 0f
            CropType.CENTER -> (outHeight - inHeight) / 2
            CropType.END -> outHeight - inHeight
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$horizontalCropType$verticalCropType".toByteArray(Key.CHARSET))
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        inHeight: Int
    ): Bitmap {
        val bitmap = pool.get(outWidth, inHeight, toTransform.config ?: Bitmap.Config.ARGB_8888)
        bitmap.setHasAlpha(true)

        //计算压缩比
        val scale = max(outWidth.toFloat() / toTransform.width, inHeight.toFloat() / toTransform.height)
        val scaleX = toTransform.width * scale
        val scaleY = toTransform.height * scale

        //按对齐方式剪切
        val dstLeft = horizontalOffset(outWidth.toFloat(), scaleX)
        val dstTop = verticalOffset(inHeight.toFloat(), scaleY)
        val rect = RectF(dstLeft, dstTop, dstLeft + scaleX, dstTop + scaleY)
        bitmap.density = toTransform.density
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(toTransform, null, rect, null)
        return bitmap
    }

    override fun equals(other: Any?): Boolean {
        return other is CropTransformation
                && other.horizontalCropType == horizontalCropType
                && other.verticalCropType == verticalCropType
    }

    override fun hashCode(): Int {
        // Ordinals run 0 to 2, so each of the nine type pairs adds a distinct amount, and equal
        // instances hash alike.
        return ID.hashCode() + horizontalCropType.ordinal * 100 + verticalCropType.ordinal * 10
    }

    override fun toString(): String =
        "CropTransformation(horizontalCropType=$horizontalCropType, verticalCropType=$verticalCropType)"

    enum class CropType {
        START,
        CENTER,
        END
    }
}
