/*
 * Loads a typeface file from the assets' font/ folder for type 1 or 2 and caches it per type in a
 * static map, so each file is read once until removeTypeface drops it.
 */
package com.lorvalin.yuwen.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

import com.lorvalin.yuwen.report.ErrorReporter;

public class FontUtils {
   public static final int FONT_KAITI_TYPE = 1;
   public static final int FONT_PINYIN_TYPE = 2;
   private static final String KAITI_FONT_FILE = "stkaiti.ttf";
   private static final String PINYIN_FONT_FILE = "pinyin.ttf";
   private static Map<Integer, Typeface> typefaceCache = new HashMap<>();

   private static String getFontPath(int type) {
      String path = "font/";
      // Type 1 maps to font/stkaiti.ttf and type 2 to font/pinyin.ttf; any other type is passed to
      // DebugAssert.failWithCode and the bare "font/" is returned.
      if (type == 1) {
         path = new StringBuilder().append("font/").append(KAITI_FONT_FILE).toString();
      } else if (type == 2) {
         path = new StringBuilder().append("font/").append(PINYIN_FONT_FILE).toString();
      } else {
         DebugAssert.failWithCode(type);
      }

      return path;
   }

   public static Typeface getTypeface(Context context, int type) {
      Typeface typeface;
      if (typefaceCache.containsKey(type)) {
         typeface = typefaceCache.get(type);
      } else {
         try {
            typeface = Typeface.createFromAsset(context.getAssets(), getFontPath(type));
         } catch (Exception e) {
            // Typeface.DEFAULT is cached too, so a failed load is not retried until removeTypeface
            // is called for that type.
            typeface = Typeface.DEFAULT;
            StackTraceElement element = (new Throwable()).getStackTrace()[0];
            String location = element.getFileName() + ":" + element.getLineNumber();
            String message = e.toString();
            ErrorReporter.report(location, message);
         }

         typefaceCache.put(type, typeface);
      }

      return typeface;
   }

   /**
    * The next getTypeface for this type reloads from assets.
    */
   public static void removeTypeface(int type) {
      if (typefaceCache.containsKey(type)) {
         typefaceCache.remove(type);
      }

   }
}
