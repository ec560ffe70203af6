/*
 * Maps value linearly from the range fromStart..fromEnd onto toStart..toEnd, returning a float.
 */
package com.lorvalin.yuwen.utils;

public class InterpolationUtils {
   public static float interpolate(int value, int fromStart, int fromEnd, int toStart, int toEnd) {
      float result = 0.0F;
      if (fromStart != 0 || toStart != 0) {
         // A zero denominator means both spans are equal, so the map is a plain shift; otherwise
         // pivot is the point the map leaves unchanged. For 0..10 onto 10..30, pivot is -10 and
         // span is 10, and value 5 gives 20.
         int denominator = fromStart - fromEnd - toStart + toEnd;
         if (denominator == 0) {
            result = (float)(value - fromStart + toStart);
         } else {
            int product = toEnd * toStart;
            float pivot = (float)(toEnd * fromStart - product - fromEnd * toStart + product) / (float)denominator;
            float start = (float)fromStart;
            float span = start - pivot;
            if (span == 0.0F) {
               result = toStart + (value - fromStart) * (float)(toEnd - toStart) / (fromEnd - fromStart);
            } else {
               result = (start * pivot - value * pivot - toStart * pivot + toStart * value) / span;
            }
         }

         return result;
      } else {
         // direct scaling, as both ranges start at zero
         result = value * (float)(toEnd - toStart) / (fromEnd - fromStart);
         return result;
      }
   }
}
