/*
 * Supplies a stable per-installation identifier: a random UUID passed through AppUtils.md5Hex,
 * kept in a static field and in the uuid_config preferences.
 */
package com.lorvalin.yuwen.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdUtils {
   private static final String PREFS_NAME = "uuid_config";
   private static final String KEY_UUID = "uuid_name";
   private static String cachedUuid;

   private void saveUuid(Context context, String uuid) {
      SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = preferences.edit();
      editor.putString(KEY_UUID, uuid);
      // apply saves asynchronously; the static field already holds the value by then.
      editor.apply();
   }

   public String getUuid(Context context) {
      // The static field is shared by every instance, so only the first call per process reads
      // preferences.
      if (!TextUtils.isEmpty(cachedUuid)) {
         return cachedUuid;
      } else {
         SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
         cachedUuid = preferences.getString(KEY_UUID, "");
         if (TextUtils.isEmpty(cachedUuid)) {
            cachedUuid = UUID.randomUUID().toString();
            cachedUuid = AppUtils.md5Hex(cachedUuid.getBytes());
            this.saveUuid(context, cachedUuid);
         }

         return cachedUuid;
      }
   }
}
