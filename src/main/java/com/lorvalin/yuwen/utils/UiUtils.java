/*
 * Converts dp and sp to pixels, reads colors, dimensions, strings and screen size from a Context,
 * and shows toasts. Three static Toast objects, one each for short, long and centered messages,
 * are created on first use with the application context. After that they only get new text, so
 * repeated calls update and reshow the same Toast object.
 */
package com.lorvalin.yuwen.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

public class UiUtils {
   private static Toast shortToast = null;
   private static Toast longToast = null;
   private static Toast centerToast = null;

   public static int dpToPx(Context context, int dp) {
      // The cast truncates: 1 dp at density 1.5 gives 1 px.
      return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)dp, context.getResources().getDisplayMetrics());
   }

   public static int getColor(Context context, int resId) {
      return context.getResources().getColor(resId);
   }

   public static int getDimensionPixel(Context context, int resId) {
      // getDimension returns a float in pixels; the cast drops the fraction, so 10.8 px becomes
      // 10.
      return (int)context.getResources().getDimension(resId);
   }

   public static int getScreenHeight(Context context) {
      // Fills a fresh DisplayMetrics from the default display; width and height are in pixels.
      DisplayMetrics metrics = new DisplayMetrics();
      ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
      return metrics.heightPixels;
   }

   public static int getScreenWidth(Context context) {
      DisplayMetrics metrics = new DisplayMetrics();
      ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
      return metrics.widthPixels;
   }

   public static String getString(Context context, int resId) {
      return context.getResources().getString(resId);
   }

   public static void showLongToast(Context context, int resId) {
      // The string is resolved only for creation; a reused toast receives the resource id through
      // setText(int).
      if (longToast == null) {
         Context appContext = context.getApplicationContext();
         String text = getString(context, resId);
         longToast = Toast.makeText(appContext, text, Toast.LENGTH_LONG);
      } else {
         longToast.setText(resId);
      }

      longToast.show();
   }

   public static void showLongToast(Context context, String text) {
      // Duration stays LENGTH_LONG for the life of the toast because only the text is replaced.
      if (longToast == null) {
         longToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
      } else {
         longToast.setText(text);
      }

      longToast.show();
   }

   public static void showShortToast(Context context, int resId) {
      // shortToast is shared by both showShortToast overloads, so a string call replaces text set
      // by a resource call.
      if (shortToast == null) {
         shortToast = Toast.makeText(context.getApplicationContext(), getString(context, resId), Toast.LENGTH_SHORT);
      } else {
         shortToast.setText(getString(context, resId));
      }

      shortToast.show();
   }

   public static void showShortToast(Context context, String text) {
      if (shortToast == null) {
         shortToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
      } else {
         shortToast.setText(text);
      }

      shortToast.show();
   }

   /**
    * centerToast is shared with showCenterToast, and setText never changes duration, so the
    * duration argument takes effect only when this call creates the toast. If showCenterToast
    * created it, the toast stays LENGTH_SHORT. The caller must call show on the returned toast.
    */
   public static Toast makeCenterToast(Context context, int resId, int duration) {
      if (centerToast == null) {
         centerToast = Toast.makeText(context.getApplicationContext(), resId, duration);
      } else {
         centerToast.setText(getString(context, resId));
      }

      // Gravity is reapplied on every call with zero offsets, centering the toast on both axes.
      centerToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
      return centerToast;
   }

   public static Toast makeCenterToast(Context context, CharSequence text, int duration) {
      if (centerToast == null) {
         centerToast = Toast.makeText(context.getApplicationContext(), text, duration);
      } else {
         centerToast.setText(text);
      }

      centerToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
      return centerToast;
   }

   /**
    * Shows immediately; if makeCenterToast created the toast with a long duration, that duration
    * is kept.
    */
   public static void showCenterToast(Context context, int resId) {
      if (centerToast == null) {
         centerToast = Toast.makeText(context.getApplicationContext(), getString(context, resId), Toast.LENGTH_SHORT);
      } else {
         centerToast.setText(getString(context, resId));
      }

      centerToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
      centerToast.show();
   }

   public static void showCenterToast(Context context, CharSequence text) {
      if (centerToast == null) {
         centerToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
      } else {
         centerToast.setText(text);
      }

      centerToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
      centerToast.show();
   }

   public static int spToPx(Context context, int sp) {
      // The result follows the user's font scale as well as density.
      return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, (float)sp, context.getResources().getDisplayMetrics());
   }
}
