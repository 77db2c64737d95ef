/*
 * Wraps the GameInterface billing API in a lazily created singleton. initSDK builds a paycode map
 * from the given properties through DCHelper.parsePaycode and initializes billing. pay looks up
 * the code for a billing index, starts billing and reports the outcome to the listener, so pay
 * needs initSDK to have run first or it reports failure.
 */
package com.dataeye.apptutti.supersdk.cmcc;

import android.app.Activity;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.dataeye.DCVirtualCurrency;
import com.dataeye.apptutti.supersdk.DCHelper;
import com.dataeye.apptutti.supersdk.SuperPayListener;

import java.util.Map;
import java.util.Properties;

public class DCCmccSDK {

	private Map<String, String> paycodeMap;
	private static DCCmccSDK instance = null;

	private DCCmccSDK() {
	}

	public static DCCmccSDK getInstance() {
		if (instance == null) {
			instance = new DCCmccSDK();
		}
		return instance;
	}

	public void exit(Activity activity) {
		GameInterface.exit(activity);
	}

	public void initSDK(Activity activity, Properties properties) {
		paycodeMap = DCHelper.parsePaycode(properties, "Cmcc.Pay");
		GameInterface.initializeApp(activity);

		Log.d("SuperSDK", "DCCmccSDK initSDK SUCCESS ");
	}

	public void pay(final Activity activity, final int billingIndex, final SuperPayListener listener) {
		// For billing index 3 the code is read from "Cmcc.PayCode.3" and the price from
		// "Cmcc.PayAmount.3".
		String paycodeKey = "Cmcc.PayCode." + billingIndex;
		if (paycodeMap != null) {
			final String payCode = paycodeMap.get(paycodeKey);
			if (payCode != null) {
				GameInterface.doBilling(activity, true, true, payCode, null, new GameInterface.IPayCallback() {

					@Override
					public void onResult(int resultCode, String resultMessage, Object obj) {
						// Result codes 1, 2 and 3 all count as success; every other code is a
						// failure that carries the SDK message.
						switch (resultCode) {
						case 1:
						case 2:
						case 3:
							Log.d("SuperSDK", "Pay SUCCESS billingIndex : " + billingIndex);
							
							// A missing or non-numeric amount only skips recording the payment,
							// and the listener is still told of success.
							try {
								String payAmountKey = "Cmcc.PayAmount." + billingIndex;
								DCVirtualCurrency.paymentSuccess(null, null, Double.parseDouble(paycodeMap.get(payAmountKey)), "CNY", "移动基地短代");
							} catch (NumberFormatException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							if (listener != null) {
								listener.payResult(true, billingIndex, null);
							}
							break;
						default:
							if (listener != null) {
								listener.payResult(false, billingIndex, resultMessage);
							}
							break;
						}
					}
				});
			} else if (listener != null) {
				listener.payResult(false, billingIndex, "no paycode " + paycodeKey);
			}
		} else if (listener != null) {
			listener.payResult(false, billingIndex, "CMCC not initialized");
		}
	}

}
