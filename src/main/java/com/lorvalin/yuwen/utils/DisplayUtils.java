/*
 * Static helpers for an Android screen: showing and hiding the soft keyboard, setting system UI
 * and window flags for fullscreen or immersive modes, converting between dp, sp and px, and
 * measuring the screen, status bar and navigation bar. No state is shared between calls; each
 * method reads the current Context, Activity or View it is given. The navigation-bar helpers build
 * on one another: getNavigationBarPosition compares the window's visible frame with getRealWidth
 * and getRealHeight, and those return -1 for a null activity, which the position check treats as
 * unknown. The setters that take a View act on its root view and return early when the view or its
 * root is null.
 */
package com.lorvalin.yuwen.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Method;

public class DisplayUtils {
	public final static int MODE_VISIBLE = 0;
	public final static int MODE_DIM = 1;
	public final static int MODE_HIDDEN = 2; 
	
	// 显示软键盘
    public static void showKeyboard(View v) {
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, for example by
        // hideKeyboard below.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    // 隐藏软键盘
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token ties the request to the view's window; flags 0 asks for an
        // unconditional hide.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    // 切换键盘显隐状态
    public static void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggling flips the current state, so a second call undoes the first.
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }
	/**
	 * 切换成沉浸式效果，隐藏虚拟键
	 * @param view
	 */
	public static void setImmersiveFlags(View view) {
		// Both guards return without touching flags; otherwise setSystemUiVisibility replaces any
		// system UI flags already set on the root view rather than adding to them.
		if(isLegacyDevice()) {
			return;
		}
		if (view == null || view.getRootView() == null) {
			return;
		}
		view.getRootView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION// 隐藏虚拟键盘
        );
	}
	
	public static void exitFullscreen(Activity activity) {
		if(activity == null) {
			return;
		}
		// The attributes object is edited in place and handed back through setAttributes, because
		// changing the flags alone does not make the window re-apply them.
		WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
		// Clears FLAG_FULLSCREEN and the FLAG_LAYOUT_NO_LIMITS added by setFullscreen.
		attr.flags &= ~(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS); 
		activity.getWindow().setAttributes(attr);
	}
	
	public static void setFullscreen(Activity activity) {
		if(activity == null) {
			return;
		}
		WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
		// FLAG_FULLSCREEN hides the status bar and FLAG_LAYOUT_NO_LIMITS lets the window extend
		// past the screen decorations; exitFullscreen clears exactly these two bits.
		attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS; 
		activity.getWindow().setAttributes(attr);
	}
	
	/**
	 * Returns a mask for setSystemUiVisibility that lays content out under the status and
	 * navigation bars without hiding either bar.
	 */
	public static int getLayoutFlags() {
		return View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
	}
	
	/**
	 * Same layout flags as getLayoutFlags but also hides the status bar; the navigation bar stays
	 * visible.
	 */
	public static int getFullscreenFlags() {
		return View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
	}
	
	/**
	 * Hides both the status bar and the navigation bar while keeping the layout stable, so content
	 * does not jump when the bars come back.
	 */
	public static int getImmersiveFlags() {
		return 
	 		  View.SYSTEM_UI_FLAG_LAYOUT_STABLE
               | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
               | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
               | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION// 隐藏虚拟键盘
               | View.SYSTEM_UI_FLAG_FULLSCREEN;
	}
	
	/**
	 * Adds IMMERSIVE_STICKY to the immersive mask, so a swipe shows the bars only briefly and they
	 * hide again on their own.
	 */
	public static int getImmersiveStickyFlags() {
		return 0
	 		  | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
               | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
               | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
               | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION// 隐藏虚拟键盘
               | View.SYSTEM_UI_FLAG_FULLSCREEN
               | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
	}
	
	public static void setLightNavigationBar(View view) {
		if(isLegacyDevice()) {
			return;
		}
		if(view == null || view.getRootView() == null) {
			return;
		}
		// Only devices without a permanent menu key or home key get the flag; on other devices the
		// root view is left unchanged.
		if(hasNoHardwareKeys(view.getContext())) {
			view.getRootView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
		}
	}
	
	public static void setLightStatusBar(View view, boolean on) {		
		if(view == null || view.getRootView() == null) {
			return;
		}
		// Devices with hardware keys return here before any flag is set, so on those the on
		// argument has no effect.
		if(!hasNoHardwareKeys(view.getContext())) {
			return;
		}
		if(isLegacyDevice()) {
		    int flags = on ? 0 : View.SYSTEM_UI_FLAG_LOW_PROFILE;
		    view.getRootView().setSystemUiVisibility(flags);
		} else {
		    // With on true only the layout flag is set, which leaves the navigation bar showing;
		    // with on false the navigation bar is also hidden in non-sticky immersive mode.
		    int flags = on ? View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION : View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		    view.getRootView().setSystemUiVisibility(flags);
		}
	}
	
	public static void setStatusBarColor(Activity activity, int color) {
		try {
		    // The color argument is a color resource id resolved through getColor, not a packed
		    // ARGB value; any exception, such as a null activity or missing resource, is printed
		    // and the status bar stays as it was.
		    Window window = activity.getWindow();
		    // The status bar color only takes effect once the window draws its own system bar
		    // backgrounds.
		    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		    window.setStatusBarColor(activity.getResources().getColor(color));
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	private static boolean isLegacyDevice() {
		return false;
	}
	
	/**
	 * 把dp值转换成px
	 * @param context
	 * @param dp
	 * @return px值
	 */
	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the cast rounds to nearest for non-negative input: at density 2.75,
		// 10dp gives 27.5 + 0.5 = 28.0, so 28px.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int)(dp * scale + 0.5f);
	}
	
	/**
	 * 把sp值转换成px
	 * @param context
	 * @param sp
	 * @return px值
	 */
	public static int spToPx(Context context, float sp) {
		// The cast truncates the scaled value without rounding, so a result of 41.25 becomes 41.
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,	sp, context
              .getResources().getDisplayMetrics());
	}
	
	/**
	 * 把px值转换成dp
	 * @param context
	 * @param px
	 * @return dp值
	 */
	public static int pxToDp(Context context, float px) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Same rounding as dpToPx in reverse: 100px at density 3 gives 33.33 + 0.5 = 33.83, so
		// 33dp.
		return (int)(px / scale + 0.5f);
	}
	
	/**
	 * 把px值转换成sp
	 * @param context
	 * @param px
	 * @return sp值
	 */
	public static float pxToSp(Context context, float px) {
		// Divides by scaledDensity, which includes the user's font scale, and returns the
		// unrounded float.
		return px / context.getResources().getDisplayMetrics().scaledDensity;
	}
	
	public static float pxToSpValue(Context context, float px) {
		return px / context.getResources().getDisplayMetrics().scaledDensity;
	}
	
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics reports the area usable by the app, which can exclude system decorations such
        // as the navigation bar, so this can be smaller than the physical screen.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
    
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
    
    public static int getStatusBarHeight(Context context) {
    	Resources resources = context.getResources();
        // Looks up the platform's status bar dimension by name in the "android" package and
        // converts it to whole pixels.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen",	"android");
        int statusBarHeight = resources.getDimensionPixelSize(resourceId);
    	return statusBarHeight;
    }
    
    public static int getTargetSdkVersion(Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package manager cannot find this app's own package.
        return 0;
    }
    
    public static boolean hasNoHardwareKeys(Context context) {
        // A null context counts as having no hardware keys.
        if (context == null) return true;
        
        // Either a permanent menu key or a hardware home key is enough to report that hardware
        // keys exist.
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
        if (hasMenuKey || hasHomeKey) {
            return false;
        }else{
            return true;
        }
   }
    
    public static boolean hasNavigationBar(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display defaultDisplay = wm.getDefaultDisplay();
		DisplayMetrics screenDisplay = new DisplayMetrics();
		defaultDisplay.getRealMetrics(screenDisplay);

		int displayHeight = screenDisplay.heightPixels;
		int displayWidth = screenDisplay.widthPixels;

		DisplayMetrics appUsableSize = new DisplayMetrics();
		defaultDisplay.getMetrics(appUsableSize);
		int appUsableHeight = appUsableSize.heightPixels;
		int appUsableWidth = appUsableSize.widthPixels;
		// Any pixels in the real display size that the app cannot use are taken to be the
		// navigation bar; for example, real 1080x2400 against usable 1080x2274 leaves 126px of
		// height, so this returns true.
		if ((displayWidth - appUsableWidth) > 0 || (displayHeight - appUsableHeight) > 0) {
			return true;
		}
		return false;
	}
	
	public static int getNavigationBarHeight(Context context) {
		Resources resources = context.getResources();
		int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		// Returns 0 when the platform has no such dimension, while the landscape and width
		// variants below return -1 in that case.
		if (resourceId != 0) {
			return resources.getDimensionPixelSize(resourceId);
		}
		return 0;
	}
	
	public static int getNavigationBarHeightLandscape(Context context) {
		int result = -1;
		Resources resources = context.getResources();
		int resourceId = resources.getIdentifier("navigation_bar_height_landscape", "dimen", "android");
		if (resourceId > 0) {
			result = resources.getDimensionPixelSize(resourceId);
		}
		return result;
	}
	
	public static int getNavigationBarWidth(Context context) {
		int result = -1;		
		Resources resources = context.getResources();
		int resourceId = resources.getIdentifier("navigation_bar_width", "dimen", "android");
		if (resourceId > 0) {
			result = resources.getDimensionPixelSize(resourceId);
		}
		return result;
	}
	
	/**
	 * Looks up a public no-argument method on Display by name and calls it on the default display;
	 * any exception, including a missing method or a result that is not an Integer, yields -1.
	 */
	private static int invokeDisplayMethod(Activity activity, String name, String defaultValue) {
		Class<?> c = Display.class;
		try {
			Method m = c.getMethod(name);
			Display d = activity.getWindowManager().getDefaultDisplay();
			return (Integer) m.invoke(d);
		} catch (Exception e) {
			return -1;
		}
	}

	private static Point getRealSize(Activity activity) {
		Point localPoint = new Point();
		// getRealSize reports the full physical display including system decorations, unlike the
		// getMetrics values used elsewhere in this class.
		activity.getWindowManager().getDefaultDisplay().getRealSize(localPoint);
		return localPoint;
	}
	
	public static int getRealHeight(Activity activity) {
		if (activity == null) {
			return -1;
		}
		Point localPoint = getRealSize(activity);
		return localPoint.y;
	}
	
	public static int getRealWidth(Activity activity) {
		if (activity == null) {
			return -1;
		}
		Point localPoint = getRealSize(activity);
		return localPoint.x;
	}
	
	/**
	 * Reads the app-usable metrics and returns the height when height is true, otherwise the
	 * width.
	 */
	private static int getDisplayDimension(Activity activity, boolean height) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		int displayDimension;
		if (height) {
			displayDimension = dm.heightPixels;
		} else {
			displayDimension = dm.widthPixels;
		}

		return displayDimension;
	}
	
	/**
	 * Visible frame reaches the bottom of the real screen: 1
	 * Visible frame reaches the right edge of the real screen: 2
	 * Otherwise, or when the real size is unknown: 0
	 * 
	 * @param activity
	 * @return
	 */
	public static int getNavigationBarPosition(Activity activity) {
		if (activity == null) {
			return 0;
		}
		Rect localRect = new Rect();
		// The visible display frame is the part of the screen not covered by system bars, in
		// screen coordinates.
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
		int realWidth = getRealWidth(activity);
		int realHeight = getRealHeight(activity);
		if ((-1 == realHeight) || (-1 == realWidth)) {
			return 0;
		}

		// The bottom edge is checked first, so a frame that reaches both the bottom and the right
		// edge returns 1.
		if (realHeight == localRect.bottom) {
			return 1;
		} 
		
		if (realWidth == localRect.right){
			return 2;
		}
		
		return 0;
	}
}
