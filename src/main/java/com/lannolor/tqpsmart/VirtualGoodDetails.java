/*
 * Holds a virtual good's id, level id, tariff, currency, quantity and extra info as strings, set
 * once by the package-private constructor and read through public getters.
 */
package com.lannolor.tqpsmart;

public class VirtualGoodDetails {
	private String _tariff;
	private String _currency;
	private String _quantity;
	private String _additionalInfo;
	private String _id;
	private String _levelid;

	VirtualGoodDetails(String id, String levelid, String tariff,
			String currency, String quantity, String additionalInfo) {
		_id = id;
		_levelid = levelid;
		_tariff = tariff;
		_currency = currency;
		_quantity = quantity;
		_additionalInfo = additionalInfo;
	}

	/**
	 * Returns the additionalInfo constructor argument under the tax-info name.
	 */
	public String getAdditionalTaxInfo() {
		return _additionalInfo;
	}

	public String getCurrency() {
		return _currency;
	}

	public String getId() {
		return _id;
	}

	public String getLevelId() {
		return _levelid;
	}

	public String getQuantity() {
		return _quantity;
	}

	public String getTariff() {
		return _tariff;
	}
}
