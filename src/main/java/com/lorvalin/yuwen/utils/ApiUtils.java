/*
 * Holds the request paths and parameter names for the API at BASE_URL, plus two string helpers:
 * joinWithSeparator concatenates a list, and signParams uses it with an empty separator to build
 * the string it hashes into a request signature.
 */
package com.lorvalin.yuwen.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApiUtils {
   /**
    * BASE_URL ends with a slash and each path constant has no leading one.
    */
   public static final String BASE_URL = "https://textbook.example/";
   public static final String PARAM_SIGN = "sign";
   public static final String GET_KEWEN_PATH = "api/kewen/get.do";
   public static final String PARAM_TEXT_ID = "textId";
   public static final String COMMENT_PATH = "api/kewen/comment.do";
   public static final String PARAM_KEWEN_ID = "kewenId";
   public static final String PARAM_NOTE_ID = "noteId";
   public static final String PARAM_CTYPE = "ctype";
   public static final String EXPLAIN_PATH = "api/kewen/explain.do";
   public static final String EXPLAIN_KEWEN_ID = "kewenId";
   public static final String VERSION_ALL_PATH = "api/book/versionAll.do";
   public static final String PARAM_PLATFORM = "platform";
   public static final String PARAM_SUPPORT_VERSION = "supportVersion";
   public static final String SEARCH_PATH = "api/book/search.do";
   public static final String PARAM_KEYWORD = "keyword";
   public static final String PARAM_PAGE_ID = "pageId";

   /**
    * Returns "" for a null or empty list, and the sole element for a one-item list, where the
    * separator is never read; a null separator counts as "". The loop adds a separator after every
    * element but the last, so ["a","b","c"] with "," gives "a,b,c".
    */
   public static String joinWithSeparator(List<String> parts, String separator) {
      String result;
      if (parts != null && !parts.isEmpty()) {
         int size = parts.size();
         if (size == 1) {
            result = parts.get(0);
         } else {
            if (separator == null) {
               separator = "";
            }

            StringBuilder builder = new StringBuilder();

            int index;
            for(index = 0; index < size - 1; ++index) {
               builder.append(parts.get(index));
               builder.append(separator);
            }

            builder.append(parts.get(index));
            result = builder.toString();
         }
      } else {
         result = "";
      }

      return result;
   }

   // sorts the values and hashes their concatenation
   public static String signParams(Object... params) {
      String result;
      // With no arguments the result is "" rather than a hash.
      if (params != null && params.length >= 1) {
         ArrayList<String> values = new ArrayList<>();

         for(Object param : params) {
            // String.valueOf turns null into "null", and sorting makes argument order irrelevant:
            // ("b", 1, "a") joins to "1ab".
            values.add(String.valueOf(param));
         }

         Collections.sort(values);
         result = AppUtils.md5Hex(joinWithSeparator(values, "").getBytes());
      } else {
         result = "";
      }

      return result;
   }
}
