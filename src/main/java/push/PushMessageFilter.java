/*
 * Checks and records push message ids in one persisted string set, with one call per message.
 */
package push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers the ids of the push messages already shown, so a message delivered twice (by both
 * channels, or again after a restart) posts one notification only.
 */
public class PushMessageFilter {
    private static final String PREFS_NAME = "push_message_filter";
    private static final String KEY_IDS = "message_ids";

    /**
     * A message without an id is never treated as a duplicate. A new id is recorded here.
     */
    public static synchronized boolean isDuplicate(Context context, String messageId) {
        // synchronized makes the check and the write one step, so two deliveries of the same id at
        // once cannot both pass.
        if (TextUtils.isEmpty(messageId)) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Copies the stored set, since the set SharedPreferences returns must not be modified.
        Set<String> ids = new HashSet<>(prefs.getStringSet(KEY_IDS, new HashSet<String>()));
        if (ids.contains(messageId)) {
            return true;
        }
        ids.add(messageId);
        prefs.edit().putStringSet(KEY_IDS, ids).apply();
        return false;
    }
}
