/*
 * App key and channel, set by DCAgent.initConfig and read by every report.
 */
package com.dataeye.account;

public class AppConfig {
	public static String appKey = "";
	public static String channel = "";
}
