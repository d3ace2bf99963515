/*
 * Gives each installation a stable UUID. The first call makes a random one and saves it under "id"
 * in a private preferences file, and later calls parse the saved text back.
 */
package com.fenvoza.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** A random id made once per installation and kept in the app's preferences. */
public class DeviceIdProvider {
	private static final String PREFS = "device_id";
	private final Context context;

	public DeviceIdProvider(Context context) {
		this.context = context;
	}

	public UUID getDeviceId() {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = prefs.getString("id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			// commit writes synchronously, so the new id is on disk before it is returned.
			prefs.edit().putString("id", id).commit();
		}
		return UUID.fromString(id);
	}
}
