/*
 * Keeps a single OAID string in its own private preferences file. getOaid returns null until
 * saveOaid stores a value, and saveOaid is private, so only this class writes it.
 */
package com.lorvalin.yuwen.user;

import android.content.Context;
import android.content.SharedPreferences;

public class OaidPrefs {
	private static final String PREFS_NAME = "privilege_oaid";
	private static final String KEY_OAID = "oaid_name";


	public static String getOaid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return prefs.getString(KEY_OAID, null);
	}


	private static void saveOaid(Context context, String oaid) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(KEY_OAID, oaid);
		editor.apply();
	}

}
