/*
 * Stand-in for ShareSDK's PlatformDb: the signed-in user of a platform.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {

	/**
	 * Held only in memory, unlike ShareSDK, which persists them.
	 */
	HashMap<String, String> values = new HashMap<String, String>();

	public void put(String key, String value) {
		values.put(key, value);
	}

	public String getUserId() {
		return values.get("userId");
	}

	public String getUserName() {
		return values.get("userName");
	}

	public String getUserIcon() {
		return values.get("userIcon");
	}

	public String getUserGender() {
		return values.get("userGender");
	}

	public String getToken() {
		return values.get("token");
	}
}
