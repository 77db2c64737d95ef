/*
 * Writes every message under one log tag, info through Log.i and debug through Log.d.
 */
package com.dataeye.account;

import android.util.Log;

public class Logger {
	static final String TAG = "DataEye";

	public static void info(String msg) {
		Log.i(TAG, msg);
	}

	public static void debug(String msg) {
		Log.d(TAG, msg);
	}
}
