/*
 * Thin typed wrappers over one private SharedPreferences file. Each getter supplies a fixed
 * default ("", false or 0), and each setter writes with commit, so the value is on disk when it
 * returns.
 */
package com.fenvoza.drugexam.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.fenvoza.android.net.CryptoHelper;

/** The app's settings, kept in the SharedPreferences "config". A missing text reads as "". */
public class ConfigPrefs {
	private static final String NAME = "config";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getString2(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void putStringLogged(Context context, String key, String value) {
		// Writes the key and its value to the system log at info level before storing them.
		Log.i("config", key + "=" + value);
		prefs(context).edit().putString(key, value).commit();
	}

	public static boolean getBoolean2(Context context, String key) {
		return prefs(context).getBoolean(key, false);
	}

	public static void putBoolean2(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static long getLong(Context context, String key) {
		return prefs(context).getLong(key, 0);
	}

	public static void putLong(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).commit();
	}

	/** The key that courseware packages and videos are encrypted with. */
	public static String buildKey() {
		// Returns the fixed CryptoHelper.defaultKey; nothing is derived from the user or the
		// device.
		return CryptoHelper.defaultKey;
	}
}
