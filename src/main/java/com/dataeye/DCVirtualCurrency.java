/*
 * Reports a completed payment as the _DESelf_Payment event, with every argument turned into text;
 * a currencyAmount of 6 becomes "6.0".
 */
package com.dataeye;

import java.util.HashMap;
import java.util.Map;

public class DCVirtualCurrency {

	public static void paymentSuccess(String orderId, String iapId, double currencyAmount, String currencyType, String paymentType) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", orderId);
		params.put("iapId", iapId);
		params.put("currencyAmount", currencyAmount + "");
		params.put("currencyType", currencyType);
		params.put("paymentType", paymentType);
		DCEvent.onEvent("_DESelf_Payment", params);
	}
}
