package com.lannolor.tqpsmart;

import android.app.Application;

import com.dataeye.apptutti.supersdk.SuperSDK;

import java.util.Vector;

public class TQPSmartApplication extends Application {

	// The first dialog clears the web cache, TQPDialog resets it
	static boolean CLEAR_CACHE = true;
	static boolean USER_SAVED = false;

	private static TQPSmartApplication _instance = null;

	// Virtual goods parsed from the "billing" JSON of the pages
	Vector<VirtualGood> _virtualGoods = new Vector<VirtualGood>();

	static TQPSmartApplication getInstance() {
		return _instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		_instance = this;
		TQPLog.d("TQPSmartApplication/onCreate()");
		SuperSDK.applicationOnCreate(this);
	}

	void setVirtualGoods(Vector<VirtualGood> virtualGoods) {
		TQPLog.d("TQPSmartApplication/setVirtualGoods(" + virtualGoods.size() + ")");
		_virtualGoods = virtualGoods;
	}

	/**
	 * Keeps the usid of the page's user in the app's store, once.
	 */
	void saveExisitngTQPUser() {
		String usid = JSBridge.getInstance().getParamImpl("usid");
		TQPLog.d("TQPSmartApplication/saveExisitngTQPUser(" + usid + ")");
		Utils.getInstance().saveToLocalMemory("usid", usid, "tqpsmart_rms");
		USER_SAVED = true;
	}
}
