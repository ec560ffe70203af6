/*
 * Stores three contact strings (phone, receiver name and receiver address) in one private
 * SharedPreferences file, each through the shared get and save helpers.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

// Last contact details entered in LessonUserInfoDialog, offered again on its next open.
public class LessonContactPrefs {
	private static final String PREFS_NAME = "lesson_contact";
	private static final String KEY_PHONE = "phone";
	private static final String KEY_RECV_NAME = "recv_name";
	private static final String KEY_RECV_ADDRESS = "recv_address";

	public static String getPhone(Context context) {
		return get(context, KEY_PHONE);
	}

	public static void savePhone(Context context, String phone) {
		save(context, KEY_PHONE, phone);
	}

	public static String getRecvName(Context context) {
		return get(context, KEY_RECV_NAME);
	}

	public static void saveRecvName(Context context, String recvName) {
		save(context, KEY_RECV_NAME, recvName);
	}

	public static String getRecvAddress(Context context) {
		return get(context, KEY_RECV_ADDRESS);
	}

	public static void saveRecvAddress(Context context, String recvAddress) {
		save(context, KEY_RECV_ADDRESS, recvAddress);
	}

	private static String get(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Returns null for a key that was never saved.
		return prefs.getString(key, null);
	}

	private static void save(Context context, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		// Saving null removes the key, so the next get returns null again.
		editor.putString(key, value);
		// apply writes to disk in the background; a get right after it still sees the new value
		// from memory.
		editor.apply();
	}
}
