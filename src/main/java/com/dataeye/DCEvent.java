package com.dataeye;

import com.dataeye.account.AccountManager;
import com.dataeye.account.AppConfig;
import com.dataeye.account.Logger;

import java.util.Map;

public class DCEvent {

	// there is no DataEye server here: a report is one log line
	public static void onEvent(String eventId, Map<String, String> params) {
		Logger.info("report appKey=" + AppConfig.appKey + ", channel=" + AppConfig.channel + ", account="
				+ AccountManager.getAccountId() + ", event=" + eventId + ", params=" + params);
	}
}
