/*
 * A purchasable virtual good: PaymentInfo's app and price details plus its own id, level id and
 * quantity, all strings fixed at construction.
 */
package com.lannolor.tqpsmart;

class VirtualGood extends PaymentInfo {
	private String _id;
	private String _quantity;
	private String _levelId;

	VirtualGood(String id, String levelId, String tariff, String currency,
			String quantity, String additionalTaxInfo, String appName,
			String appShortDesc, String appDesc) {
		// Tariff and currency move after the short description here, unlike this constructor's
		// order.
		super(appName, appShortDesc, tariff, currency, additionalTaxInfo,
				appDesc);
		_id = id;
		_quantity = quantity;
		_levelId = levelId;
	}

	String getId() {
		return _id;
	}

	public String getLevelId() {
		return _levelId;
	}

	String getQuantity() {
		return _quantity;
	}

}
