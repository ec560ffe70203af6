/*
 * Converts dp and sp to pixels with the system display metrics and formats a cent amount as a yuan
 * price.
 */
package com.kk.poem.kotlinext

import android.content.res.Resources
import android.util.TypedValue
import java.util.Locale

object DisplayUtils {

    fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
    }

    /**
     * The Int result truncates toward zero, so 1.5 px becomes 1.
     */
    fun dpToPxInt(dp: Int): Int {
        return dpToPx(dp.toFloat()).toInt()
    }

    fun spToPx(sp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics)
    }

    fun spToPxInt(sp: Int): Int {
        return spToPx(sp.toFloat()).toInt()
    }

    fun formatPrice(cents: Int): String {
        // 1999 cents gives ¥19.99; the English locale keeps a dot as the decimal separator.
        return String.format(Locale.ENGLISH, "¥%.2f", cents / 100f)
    }
}
