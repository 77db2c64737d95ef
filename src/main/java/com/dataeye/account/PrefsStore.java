/*
 * Two private SharedPreferences files, one for device values and one for app values. Each is read
 * with a default and written with a synchronous commit.
 */
package com.dataeye.account;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The device's and the app's preferences.
 */
public class PrefsStore {
	private static final String DEVICE_PREFS = "DataEye_Device";
	private static final String APP_PREFS = "DataEye_App";

	private static SharedPreferences prefs(String name) {
		// Needs SessionState's context to have been set, as DCAgent.initConfig does; until then
		// that context is null.
		return SessionState.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static String getString(String key, String defValue) {
		return prefs(DEVICE_PREFS).getString(key, defValue);
	}

	public static void putString(String key, String value) {
		prefs(DEVICE_PREFS).edit().putString(key, value).commit();
	}

	public static String getAppString(String key, String defValue) {
		return prefs(APP_PREFS).getString(key, defValue);
	}

	public static void putAppString(String key, String value) {
		prefs(APP_PREFS).edit().putString(key, value).commit();
	}
}
