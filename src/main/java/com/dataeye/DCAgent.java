/*
 * Static entry point of the analytics agent. initConfig records the application context and app
 * settings and initializes the account manager; onResume marks a session's start, and onPause
 * reports the session's length as an event.
 */
package com.dataeye;

import android.content.Context;

import com.dataeye.account.AccountManager;
import com.dataeye.account.AppConfig;
import com.dataeye.account.DeviceInfo;
import com.dataeye.account.Logger;
import com.dataeye.account.SessionState;

import java.util.HashMap;
import java.util.Map;

public class DCAgent {

	private static long sessionStart = 0;

	public static void setReportMode(int mode) {
		SessionState.accountMode = mode;
	}

	public static void initConfig(Context context, String appId, String channel) {
		// Stored first, because PrefsStore reads this context from SessionState on every
		// preference access.
		SessionState.setContext(context.getApplicationContext());
		AppConfig.appKey = appId;
		AppConfig.channel = channel;
		Logger.info("initConfig appId=" + appId + ", channel=" + channel);
		AccountManager.init(context);
		// the activation has been reported: keep its time
		if (!AccountManager.isActivated()) {
			AccountManager.saveActiveTime(DeviceInfo.getCurrentTime());
		}
	}

	public static void onResume(Context context) {
		sessionStart = System.currentTimeMillis();
		Logger.debug("session start");
	}

	public static void onPause(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		// Whole seconds since the last onResume. Without a prior onResume, sessionStart is 0 and
		// this gives seconds since the epoch.
		params.put("duration", (System.currentTimeMillis() - sessionStart) / 1000 + "");
		DCEvent.onEvent("_DESelf_Session", params);
	}
}
