/*
 * Stand-in for ShareSDK's framework (cn.sharesdk.framework.ShareSDK), a sign-in and sharing
 * service that no registry here serves. It keeps the platforms that setPlatformDevInfo sets up.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class ShareSDK {

	private static HashMap<String, Platform> platforms = new HashMap<String, Platform>();

	public static void initSDK(Context context, String appKey) {
		Log.d("ShareSDK", "initSDK appKey=" + appKey);
	}

	public static void setPlatformDevInfo(String platformName, HashMap<String, Object> devInfo) {
		Log.d("ShareSDK", "setPlatformDevInfo " + platformName + " " + devInfo);
		platforms.put(platformName, new Platform(platformName));
	}

	public static Platform getPlatform(String platformName) {
		return platforms.get(platformName);
	}
}
