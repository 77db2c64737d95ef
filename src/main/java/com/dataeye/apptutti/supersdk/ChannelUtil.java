/*
 * Reads the channel name from the application's DC_CHANNEL meta-data entry.
 */
package com.dataeye.apptutti.supersdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class ChannelUtil {

	// the application meta-data that names the channel
	private static final String CHANNEL_KEY = "DC_CHANNEL";

	public static String getChannel(Context context) {
		try {
			// toString lets a numeric meta-data value come back as text. The method returns null
			// when the entry is missing or the package lookup fails, and the failed lookup is also
			// logged.
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get(CHANNEL_KEY) != null) {
				return info.metaData.get(CHANNEL_KEY).toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.w("SuperSDK", e);
		}
		return null;
	}
}
