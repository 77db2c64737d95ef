/*
 * Lazily created singleton that reaches SharedPreferences stores and connectivity through
 * TQPSmartApplication's instance. It also has static helpers that turn hex text into bytes and
 * decrypt AES bytes into UTF-8 text.
 */
package com.lannolor.tqpsmart;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Local storage, network state and decryption over the application's context.
 */
class Utils {
	// The stores that saveToLocalMemory is called with
	private static final String[] STORES = { "tqpsmart_rms", "tqpsmart_rms_tinea" };

	private static Utils _utils = null;

	private Utils() {
	}

	static Utils getInstance() {
		if (_utils == null) {
			_utils = new Utils();
		}
		return _utils;
	}

	private SharedPreferences getStore(String storeName) {
		// Requires TQPSmartApplication.onCreate to have run, because the store comes from its
		// instance.
		return TQPSmartApplication.getInstance().getSharedPreferences(storeName, Context.MODE_PRIVATE);
	}

	String readFromLocalMemory(String key, String storeName) {
		return getStore(storeName).getString(key, null);
	}

	void saveToLocalMemory(String key, String value, String storeName) {
		TQPLog.d("Utils/saveToLocalMemory(" + key + ", " + value + ", " + storeName + ")");
		getStore(storeName).edit().putString(key, value).commit();
	}

	void clearLocalMemory() {
		for (int i = 0; i < STORES.length; i++) {
			// Clears both stores in STORES with synchronous commits; any other store is left
			// alone.
			getStore(STORES[i]).edit().clear().commit();
		}
	}

	boolean isOnline() {
		ConnectivityManager manager = (ConnectivityManager) TQPSmartApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Returns false both when there is no active network and when the active network is not
		// connected.
		return info != null && info.isConnected();
	}

	/**
	 * Converts a hex text to its bytes.
	 */
	static byte[] toByte(String hexString) {
		int len = hexString.length() / 2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++) {
			// Each pair of hex digits becomes one byte, so "0aff" gives 10 and -1. A trailing odd
			// digit is dropped, and a non-hex pair throws NumberFormatException.
			result[i] = (byte) Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16);
		}
		return result;
	}

	/**
	 * Decrypts AES encrypted bytes with the given key back to text.
	 */
	static String decryptAEStoString(byte[] encrypted, byte[] key) throws IOException {
		try {
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
			return new String(cipher.doFinal(encrypted), "UTF-8");
		} catch (GeneralSecurityException e) {
			// Only the message of the security error is kept. A key length that AES rejects or bad
			// padding ends up here.
			throw new IOException("Decryption failed: " + e.getMessage());
		}
	}
}
