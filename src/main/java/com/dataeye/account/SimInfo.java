/*
 * Collects the device's IMEIs from TelephonyManager into a new list. The list comes back empty
 * when no IMEI can be read or the permission check throws.
 */
package com.dataeye.account;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SimInfo {

	// the phone's IMEIs; none where the permission is refused
	public static List<String> getSimImeis(Context context) {
		List<String> imeis = new ArrayList<String>();
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// From API 23 (M), each phone slot is queried by its index. Older releases have only
			// the single getDeviceId().
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				for (int i = 0; i < manager.getPhoneCount(); i++) {
					String imei = manager.getDeviceId(i);
					if (!TextUtils.isEmpty(imei))
						imeis.add(imei);
				}
			} else if (!TextUtils.isEmpty(manager.getDeviceId())) {
				imeis.add(manager.getDeviceId());
			}
		} catch (SecurityException e) {
			// A refused permission is only logged at debug level. IMEIs added before the exception
			// stay in the returned list.
			Logger.debug("getSimImeis: " + e.getMessage());
		}
		return imeis;
	}
}
