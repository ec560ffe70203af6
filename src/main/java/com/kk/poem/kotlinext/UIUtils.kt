/*
 * Collects helpers for colors, drawables, screen metrics, dp conversion and error toasts, plus a
 * few values cached on the singleton. The bar heights start at -1, meaning unknown, until a setter
 * or the inset listener in whenStatusBarHeightKnown fills them. measureScreen must run with an
 * Activity before realScreenSize and screenSizeDp hold real sizes.
 */
package com.kk.poem.kotlinext

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.os.Process
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.lorvalin.yuwen.R
import com.lorvalin.yuwen.net.ApiException

import io.reactivex.functions.Consumer

import kotlin.math.roundToInt

object UiUtils {
    private var statusBarHeight = -1
    private var navigationBarHeight = -1

    @ColorInt
    fun getColor(context: Context, @ColorRes colorRes: Int): Int{
        return ContextCompat.getColor(context, colorRes)
    }

    fun getDrawable(context: Context, @DrawableRes drawableRes: Int): Drawable? {
        return ContextCompat.getDrawable(context, drawableRes)
    }

    /**
     * Writes the same field as setStatusBarHeight.
     */
    fun setStatusBarHeightValue(value: Int){
        statusBarHeight = value
    }

    /**
     * 状态栏高度
     */
    fun getStatusBarHeight(): Int{
        return statusBarHeight
    }

    /**
     * @return 是否是主进程
     */
    fun isMainProcess(applicationContext: Context): Boolean{
        // Looks up the running process whose pid matches this one. If the service or the process
        // list is missing, the name is null and the method returns false.
        val currentProcessName =
            (applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.runningAppProcesses?.firstOrNull {
                it.pid == Process.myPid()
            }?.processName

        return TextUtils.equals(currentProcessName, applicationContext.packageName)
    }


    /**
     * 导航栏高度
     */
    fun setNavigationBarHeight(height: Int){
        navigationBarHeight = height
    }

    /**
     * 导航栏高度
     */
    fun getNavigationBarHeight(): Int{
        return navigationBarHeight
    }

    /**
     * 状态栏高度
     */
    fun setStatusBarHeight(height: Int){
        statusBarHeight = height
    }

    /**
     * 屏幕高度
     */
    fun getScreenHeight(context: Context): Int{
        return context.resources.displayMetrics.heightPixels
    }

    /**
     * 屏幕宽度
     */
    fun getScreenWidth(context: Context): Int{
        return context.resources.displayMetrics.widthPixels
    }

    val realScreenSize = Point()
    val screenSizeDp = Point()

    fun measureScreen(activity: Activity){
        val dm = DisplayMetrics();
        // Real metrics include the area of the system bars. For example, 1080x2340 px at density
        // 3.0 gives 360x780 dp.
        activity.windowManager.defaultDisplay.getRealMetrics(dm)
        realScreenSize.set(dm.widthPixels, dm.heightPixels)
        screenSizeDp.set(
            (dm.widthPixels / dm.density).roundToInt(),
            (dm.heightPixels / dm.density).roundToInt()
        )
    }

    @SuppressLint("WrongConstant")
    fun whenStatusBarHeightKnown(view: View, handler: Consumer<Int>){
        val statusHeight = getStatusBarHeight()
        if(statusHeight != -1){
            handler.accept(statusHeight)
            return
        }
        // Reached only while the height is still -1. The listener replaces any listener already
        // set on the view, caches the top inset, calls the handler on every insets dispatch and
        // passes the insets on unconsumed.
        view.setOnApplyWindowInsetsListener { _, insets ->
            statusBarHeight = insets.systemWindowInsetTop
            handler.accept(statusBarHeight)
            insets
        }
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Example: 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, which rounds to 27.
        return (dp * scale + 0.5f).roundToInt()
    }

    fun showError(context: Context, throwable: Throwable){
        throwable.let {
            // Only an ApiException with a non-empty message shows its own text. Every other
            // throwable shows the generic network_disabled string.
            if (it is ApiException && !TextUtils.isEmpty(it.message)) {
                Toast.makeText(context, it.message, Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(context, R.string.network_disabled, Toast.LENGTH_LONG).show()
            }
        }
    }
}
