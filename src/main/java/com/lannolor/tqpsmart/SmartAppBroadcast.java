/*
 * Receives a broadcast with a "referrer" extra, saves the raw referrer and, when it holds a
 * tqm_sid pair, passes that value to the JSBridge as "sid".
 */
package com.lannolor.tqpsmart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class SmartAppBroadcast extends BroadcastReceiver {
	
	SharedPreferences preferences = null;
	SharedPreferences.Editor preferencesEditor = null;
	
	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle extras = intent.getExtras();

		String referrer = extras.getString("referrer");

		// --- store sid to shared preferences
		if (referrer != null) {
			// The whole referrer is saved before parsing, so it is kept even when no tqm_sid pair
			// is present.
			preferences = context.getSharedPreferences("tqm_sid_prefs", Context.MODE_PRIVATE);
			preferencesEditor = preferences.edit();
			preferencesEditor.putString("SID", referrer);
			preferencesEditor.commit();
		}
		
		if (referrer == null) {
			return;
		}
		
		Map<String, String> paramsMap = new HashMap<String, String>();
		String[] temp;
		String delimiter = "&";

		temp = referrer.split(delimiter);
		TQPLog.d("BroadcastRGA(" + referrer + ")");

		for (int i = 0; i < temp.length; i++) {
			// Parts without '=' are dropped; the key ends at the first '=', so "a=b=c" maps a to
			// "b=c", and a repeated key keeps its last value.
			if(temp[i].contains("=")){
				paramsMap.put(temp[i].substring(0, temp[i].indexOf("=")), temp[i].substring(temp[i].indexOf("=") + 1));
			}
		}
		
        if (paramsMap.containsKey("tqm_sid")) {
            // In setParamImpl the first value fills "sid"; once one is set, a later value is
            // stored as "skey", and no listener is told.
            JSBridge.getInstance().setParamImpl("sid", paramsMap.get("tqm_sid"));
		}
	 }
}
