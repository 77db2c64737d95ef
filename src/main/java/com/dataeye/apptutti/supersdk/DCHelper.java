/*
 * Shared constants and helpers for the SDK wrapper: fully qualified class names that can be probed
 * to tell whether a third-party SDK is on the classpath, plus loading of the GameConfig.properties
 * asset and filtering of its entries by key prefix.
 */
package com.dataeye.apptutti.supersdk;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

public class DCHelper {
	
	//use for check sdk exist
	public static String MM_SDK_CLASS_NAME		 = "mm.purchasesdk.Purchase";
	public static String MM_DEX_CLASS_NAME		 = "com.secneo.mmb.Helper";
	public static String EGAME_SDK_CLASS_NAME	    = "cn.egame.terminal.paysdk.EgamePay";
	public static String UNICOM_SDK_CLASS_NAME	  = "com.unicom.dcLoader.Utils";
	public static String CMCC_SDK_CLASS_NAME		 = "cn.cmgame.billing.api.GameInterface";
	public static String SHARE_SDK_CLASS_NAME	    = "cn.sharesdk.framework.ShareSDK";
	public static String TENCENT_SDK_CLASS_NAME	  = "com.tencent.msdk.api.WGPlatform";
	public static String BAIDU_SDK_CLASS_NAME		= "com.duoku.platform.single.DKPlatform";
	public static String WANDOUJIA_SDK_CLASS_NAME	= "com.wandoujia.sdk.plugin.paysdkimpl.PayConfig";
	public static String WANDOUJIA_PAY_CLASS_NAME   = "com.wandoujia.sdk.plugin.paydef.WandouPay";
	public static String BAIDU_PAY_CLASS_NAME   = "com.duoku.platform.single.DKPlatform";
	public static String TENCENT_PAY_CLASS_NAME   = "com.tencent.unipay.plugsdk";
	
	public static String  SDK_VERSION   = "2.0";

	/**
	 * Copies every property whose key starts with prefix and keeps the full key; for example,
	 * prefix "pay" over keys "pay1" and "other" yields a map holding only "pay1". Returns null,
	 * not an empty map, when nothing matches.
	 */
	public static HashMap<String, String> parsePaycode(Properties properties, String prefix) {
		HashMap<String, String> map = new HashMap<String, String>();
		Enumeration<?> enums = properties.keys();
		while (enums.hasMoreElements()) {
			String key = (String) enums.nextElement();
			if (key.startsWith(prefix)) {
				String value = properties.getProperty(key);
				map.put(key, value);
			}
		}
		if (map.isEmpty()) {
			return null;
		}
		return map;
	}

	public static Properties readProperties(Context context) {
		Properties p = null;
		try {
		 

			// If open throws FileNotFoundException, p is still null, so the method falls through
			// and returns null; a failed load returns null directly, and the finally block closes
			// the stream either way.
			InputStream is = context.getAssets().open("GameConfig.properties");

			 p = new Properties();
			try {
				p.load(is);
			} finally {
				is.close();
			}
			return p;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		return p;
	}
}
