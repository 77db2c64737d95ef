/*
 * Hosts the app's web pages in a TQPDialog and reacts to what those pages signal. onCreate
 * registers the activity as the JSBridge listener, starts SuperSDK and opens the transaction page
 * or the main page depending on the intent's action. The bridge's close signal or a cancel
 * finishes it. It also forwards resume and pause to SuperSDK and parses the billing JSON into
 * virtual goods.
 */
package com.lannolor.tqpsmart;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.dataeye.apptutti.supersdk.SuperSDK;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TQPSmartActivity extends Activity implements JSBridgeListener, DialogListener {

	static final String URL_PREDEFINED_ADVERTISEMENT_DIALOG = "file:///android_asset/smartAppAssets/advert.html";
	static final String URL_PREDEFINED_MAIN_PAGE_DIALOG = "file:///android_asset/smartAppAssets/main.html";
	static final String URL_PREDEFINED_TRANSACTION_DIALOG = "file:///android_asset/smartAppAssets/transact.html";
	static final String URL_PREDEFINED_TRANSACTION_ERROR_DIALOG = "file:///android_asset/smartAppAssets/transact-error.html";
	static final String URL_PREDEFINED_TRANSACTION_OK_DIALOG = "file:///android_asset/smartAppAssets/transact-ok.html";
	static final String URL_PREDEFINED_ERROR_DIALOG = "file:///android_asset/smartAppAssets/error.html";

	static boolean DOWNLOAD_INTENT_RUNNING = false;
	static long ADVERT_LOADING_TIMEOUT = 30000;

	/**
	 * Set on every onCreate, so getInstance returns the most recently created activity, or null
	 * before the first one.
	 */
	private static TQPSmartActivity _instance = null;

	String _currentActionType = "";
	boolean DISABLE_BACK_BUTTON = false;
	private TQPDialog _dialog = null;

	static TQPSmartActivity getInstance() {
		return _instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_instance = this;
		String action = getIntent().getStringExtra("action");
		// An intent without the action extra is treated as an empty action, so the equals check
		// below never sees null.
		_currentActionType = action != null ? action : "";
		TQPLog.d("TQPSmartActivity/onCreate(" + _currentActionType + ")");

		JSBridge.getInstance().setJSBridgeListener(this);
		SuperSDK.init(this);

		// Only the action tqp_vg_transact opens the transaction page; any other action, including
		// none, opens the main page.
		String url = _currentActionType.equals("tqp_vg_transact") ? URL_PREDEFINED_TRANSACTION_DIALOG : URL_PREDEFINED_MAIN_PAGE_DIALOG;
		_dialog = new TQPDialog(this, url, this, Utils.getInstance().isOnline());
		_dialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SuperSDK.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SuperSDK.onPause(this);
	}

	public void onJSBridgeParamsChange(String namespace) {
		TQPLog.d("TQPSmartActivity/onJSBridgeParamsChange(" + namespace + ")");
		if (namespace.equals("close")) {
			_dialog.dismiss();
			finish();
		}
	}

	public void onCancel() {
		TQPLog.d("TQPSmartActivity/onCancel(" + DISABLE_BACK_BUTTON + ")");
		// The flag absorbs one cancel: the first cancel after it is set only clears it, and the
		// next one finishes the activity.
		if (DISABLE_BACK_BUTTON) {
			DISABLE_BACK_BUTTON = false;
		} else {
			finish();
		}
	}

	private String getNetworkOperator() {
		String operator = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
		// Fewer than 3 characters counts as no operator, which keeps the substring calls in getMcc
		// and getMnc in range; "12345" splits into "123" and "45".
		return (operator == null || operator.length() < 3) ? null : operator;
	}

	String getMcc() {
		String operator = getNetworkOperator();
		return operator != null ? operator.substring(0, 3) : null;
	}

	String getMnc() {
		String operator = getNetworkOperator();
		return operator != null ? operator.substring(3) : null;
	}

	/**
	 * Parses the billing JSON, an array of virtual goods.
	 */
	Vector<VirtualGood> parseVirtualGoodsJSON(String json) {
		Vector<VirtualGood> goods = new Vector<VirtualGood>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				// optString turns a missing key into an empty string, so a good that lacks fields
				// is still added.
				goods.add(new VirtualGood(item.optString("id"), item.optString("levelId"), item.optString("tariff"),
						item.optString("currency"), item.optString("quantity"), item.optString("additionalTaxInfo"),
						item.optString("appName"), item.optString("appShortDesc"), item.optString("appDesc")));
			}
		} catch (JSONException e) {
			TQPLog.e("TQPSmartActivity/parseVirtualGoodsJSON: " + e.getMessage());
			// Any malformed entry empties the whole result, so callers get every good or none,
			// never null.
			goods.clear();
		}
		return goods;
	}
}
