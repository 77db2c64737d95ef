/*
 * Static device and file helpers for the account code: device identifiers, an MD5 hex digest,
 * storage paths, and whole-file text reads and writes in UTF-8. The two permission-guarded
 * identifier lookups and the file operations log their failures and return null or do nothing
 * instead of throwing.
 */
package com.dataeye.account;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceInfo {

	public static String getMacAddress(Context context) {
		// Goes through the application context. Returns null when there is no connection info or
		// the permission is missing.
		WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		try {
			WifiInfo info = manager.getConnectionInfo();
			return info != null ? info.getMacAddress() : null;
		} catch (SecurityException e) {
			Logger.debug("getMacAddress: " + e.getMessage());
			return null;
		}
	}

	public static String getDeviceId(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			return manager.getDeviceId();
		} catch (SecurityException e) {
			Logger.debug("getDeviceId: " + e.getMessage());
			return null;
		}
	}

	// the ANDROID_ID
	public static String getAdvertisingId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff keeps a negative byte from printing sign-extended, so -1
				// becomes "ff"; each of the 16 digest bytes gives two lowercase digits, 32
				// characters in all.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Java requires every platform to support MD5 and UTF-8, so their absence is turned
			// into an unchecked error.
			throw new IllegalStateException(e);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static boolean isExternalStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getExternalStoragePath(Context context) {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static String getInternalStoragePath(Context context) {
		return context.getFilesDir().getAbsolutePath();
	}

	public static void ensureDirectory(String path) {
		// Also creates missing parent directories. The boolean result is ignored, so an existing
		// directory and a failure both pass silently.
		new File(path).mkdirs();
	}

	// in seconds
	public static int getCurrentTime() {
		// Truncates milliseconds to whole seconds: 12345 ms gives 12.
		return (int) (System.currentTimeMillis() / 1000);
	}

	public static void writeToFile(String path, String content) {
		FileOutputStream out = null;
		try {
			// Replaces any existing file content; errors on open, write or close are only logged.
			out = new FileOutputStream(path);
			out.write(content.getBytes("UTF-8"));
		} catch (IOException e) {
			Logger.debug("writeToFile " + path + ": " + e.getMessage());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					Logger.debug("writeToFile " + path + ": " + e.getMessage());
				}
			}
		}
	}

	// null when the file isn't there
	public static String readFromFile(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			// Sizes the buffer from the file length, and loops because one read may return fewer
			// bytes than asked.
			byte[] bytes = new byte[(int) file.length()];
			int read = 0;
			while (read < bytes.length) {
				read += in.read(bytes, read, bytes.length - read);
			}
			return new String(bytes, "UTF-8");
		} catch (IOException e) {
			Logger.debug("readFromFile " + path + ": " + e.getMessage());
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Logger.debug("readFromFile " + path + ": " + e.getMessage());
				}
			}
		}
	}
}
