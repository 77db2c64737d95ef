/*
 * Static state shared by the account code: the report mode that DCAgent.setReportMode sets, a
 * pending-report flag, and the application context that PrefsStore reads.
 */
package com.dataeye.account;

import android.content.Context;

public class SessionState {
	// 1: the device's uid is the account
	public static int accountMode = 1;
	private static boolean pendingReport = false;
	private static Context context = null;

	public static void setPendingReport(boolean pending) {
		Logger.debug("pending report: " + pending);
		pendingReport = pending;
	}

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context appContext) {
		context = appContext;
	}
}
