/*
 * Classifies Unicode code points as Chinese by testing inclusive numeric ranges, and scans strings
 * code point by code point to tell whether any character falls inside or outside those ranges.
 */
package com.lorvalin.yuwen.utils;

public class ChineseCharUtils {
   public static boolean isChineseChar(int codePoint) {
      boolean result;
      // A code point passes if any one of the six range tests accepts it; isCjkExtensionBFirst and
      // isCjkExtensionBSecond are not consulted, as together they cover exactly the range of
      // isCjkExtensionB.
      if (!isCjkUnifiedIdeograph(codePoint) && !isCjkExtensionA(codePoint) && !isCjkExtensionB(codePoint) && !isCjkExtensionC(codePoint) && !isCjkExtensionD(codePoint) && !isCjkExtensionE(codePoint)) {
         result = false;
      } else {
         result = true;
      }

      return result;
   }

   public static boolean isCjkExtensionA(int codePoint) {
      boolean result;
      if (codePoint <= 19893 && codePoint >= 13312) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static boolean isCjkExtensionB(int codePoint) {
      boolean result;
      if (codePoint <= 173782 && codePoint >= 131072) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Splits the isCjkExtensionB range at 160970/160971, so each value in it satisfies exactly one
    * of the two halves.
    */
   public static boolean isCjkExtensionBFirst(int codePoint) {
      boolean result;
      if (codePoint <= 160970 && codePoint >= 131072) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static boolean isCjkExtensionBSecond(int codePoint) {
      boolean result;
      if (codePoint <= 173782 && codePoint >= 160971) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static boolean isCjkExtensionC(int codePoint) {
      boolean result;
      // Values between ranges, such as 173783 to 173823 just after isCjkExtensionB, are rejected
      // by every test.
      if (codePoint <= 177972 && codePoint >= 173824) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static boolean isCjkExtensionD(int codePoint) {
      boolean result;
      if (codePoint <= 178205 && codePoint >= 177984) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static boolean isCjkExtensionE(int codePoint) {
      boolean result;
      if (codePoint <= 183969 && codePoint >= 178208) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static boolean isCjkUnifiedIdeograph(int codePoint) {
      boolean result;
      // Besides the inclusive range 19968 to 40917, the single code point 12295 is accepted.
      if ((codePoint > 40917 || codePoint < 19968) && codePoint != 12295) {
         result = false;
      } else {
         result = true;
      }

      return result;
   }

   public static boolean containsChinese(String text) {
      int length = text.length();

      boolean result;
      for(int index = 0; index < length; ++index) {
         // Skipping low surrogates makes each supplementary character count once: at its high
         // surrogate, codePointAt returns the combined value (e.g. 131072), and the following low
         // surrogate is passed over. An empty string returns false.
         if (!Character.isLowSurrogate(text.charAt(index))) {
            int codePoint = text.codePointAt(index);
            if (isChineseChar(codePoint)) {
               result = true;
               return result;
            }
         }
      }

      result = false;
      return result;
   }

   public static boolean containsNonChinese(String text) {
      int length = text.length();

      boolean result;
      for(int index = 0; index < length; ++index) {
         // Returns true at the first rejected code point, so "ab" stops at index 0; a null text
         // throws from length() here as in containsChinese.
         if (!Character.isLowSurrogate(text.charAt(index))) {
            int codePoint = text.codePointAt(index);
            if (!isChineseChar(codePoint)) {
               result = true;
               return result;
            }
         }
      }

      result = false;
      return result;
   }
}
