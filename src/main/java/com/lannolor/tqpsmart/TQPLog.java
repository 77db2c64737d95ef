/*
 * Thin wrappers over android.util.Log under one tag. Each level is written only when
 * Log.isLoggable reports it enabled for the tag, which by default leaves out debug and verbose.
 */
package com.lannolor.tqpsmart;

import android.util.Log;

public class TQPLog {

	static final String TAG = "TQPSmartApp";
	
	public static void d(String msg){
		if (Log.isLoggable(TAG, Log.DEBUG)){
			Log.d(TAG, msg);
		}
	}
	
	public static void e(String msg){
		if (Log.isLoggable(TAG, Log.ERROR)){
			Log.e(TAG, msg);
		}
	}
	
	public static void i(String msg){
		if (Log.isLoggable(TAG, Log.INFO)){
			Log.i(TAG, msg);
		}
	}
	
	public static void v(String msg){
		if (Log.isLoggable(TAG, Log.VERBOSE)){
			Log.v(TAG, msg);
		}
	}
	
	public static void w(String msg){
		if (Log.isLoggable(TAG, Log.WARN)){
			Log.w(TAG, msg);
		}
	}
}
