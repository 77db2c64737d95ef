/*
 * Configures and launches one-key sharing from a Properties set. initShareSDK must run before
 * share: it copies the title, content, url and image texts into shareMap and initializes the share
 * SDK with the configured app id. It also registers developer info for each platform named in the
 * comma-separated ShareSDK.Platform list. share then fills an OnekeyShare dialog from shareMap and
 * shows it with silent mode on.
 */
package com.dataeye.apptutti.supersdk.sharesdk;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

public class DCShareSDK {
	private ArrayList<String> platforms = null;
	private HashMap<String, String> shareMap = null;
	private static DCShareSDK instance = null;

	private DCShareSDK() {

	}

	/**
	 * Collects every property under "ShareSDK.<platform>." with that prefix removed; for example,
	 * "ShareSDK.X.AppId" becomes the key "AppId" for platform X. Every property key must be a
	 * String for the cast to succeed.
	 */
	private static void addPlatform(String platformName, Properties properties) {
		HashMap<String, Object> devInfo = new HashMap<String, Object>();
		String startWith = "ShareSDK." + platformName + ".";

		Enumeration<Object> keys = properties.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			if (key.startsWith(startWith)) {
				String value = properties.getProperty(key);
				devInfo.put(key.substring(startWith.length()), value);
			}
		}
		ShareSDK.setPlatformDevInfo(platformName, devInfo);
	}

	public static DCShareSDK getInstance() {
		if (instance == null) {
			instance = new DCShareSDK();
		}
		return instance;
	}

	private void setShareData(Properties properties) {
		if (shareMap == null) {
			shareMap = new HashMap<String, String>();
		}

		shareMap.put("Title", properties.getProperty("ShareSDK.Title"));
		shareMap.put("Content", properties.getProperty("ShareSDK.Content"));
		shareMap.put("Url", properties.getProperty("ShareSDK.Url"));
		shareMap.put("Image", properties.getProperty("ShareSDK.Image"));
		Log.d("SuperSDK", "setShareData success");
	}

	public void initShareSDK(Context ctx, Properties properties) {
		setShareData(properties);
		ShareSDK.initSDK(ctx, properties.getProperty("ShareSDK.AppId"));

		String platformsStr = properties.getProperty("ShareSDK.Platform");
		if (platformsStr != null) {
			platforms = new ArrayList<String>();
			// Names are not trimmed, so "A, B" registers " B" with a leading space.
			String[] platset = platformsStr.split(",");
			for (String tmpPlatform : platset) {
				platforms.add(tmpPlatform);
				addPlatform(tmpPlatform, properties);
			}
		}
	}

	/**
	 * Needs shareMap from initShareSDK. Properties that were missing arrive here as null values,
	 * and the one Url value fills the url, title url and site url.
	 */
	public void share(final Context context) {
		Log.d("SuperSDK", "SuperSDK share start");
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();

		oks.setTitle(shareMap.get("Title"));
		oks.setUrl(shareMap.get("Url"));
		oks.setText(shareMap.get("Content"));
		oks.setImageUrl(shareMap.get("Image"));
		oks.setTitleUrl(shareMap.get("Url"));
		oks.setSiteUrl(shareMap.get("Url"));
		oks.setSilent(true);
		oks.show(context);
		Log.d("SuperSDK", "SuperSDK share end");
	}
}
