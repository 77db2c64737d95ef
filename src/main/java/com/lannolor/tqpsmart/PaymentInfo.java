/*
 * Holds the terms of one payment: where and what to send (shortcode, keyword), its price (tariff,
 * currency), free-form extra text and a billing type. All six are fixed at construction, and only
 * the two double-opt fields can change afterwards, through their setters.
 */
package com.lannolor.tqpsmart;

class PaymentInfo {
	// Accepted payment types
	static final String BILLING_TYPE_MO = "MO";
	static final String BILLING_TYPE_MT = "MT";
	static final String BILLING_TYPE_DO = "DO";
	
	// Instance variables
	private String _shortcode;
	private String _keyword;
	private String _tariff;
	private String _currency;
	private String _additionalInfo;
	private String _billingType;
	private String _doubleOptKeywordFilter;
	private String _doubleOptConfirmationMessage;
	
	// Getter & Setter
	String getAdditionalInfo() { return _additionalInfo; }
	String getBillingType() { return _billingType; }
	String getCurrency() { return _currency; }
	String getDoubleOptConfirmationMessage() { return _doubleOptConfirmationMessage; }
	String getDoubleOptKeywordFilter() { return _doubleOptKeywordFilter; }
	String getKeyword() { return _keyword; }
	String getShortcode() { return _shortcode; }
	String getTariff() { return _tariff; }
	
	void setDoubleOptConfirmationMessage(String message) { _doubleOptConfirmationMessage = message; }
	void setDoubleOptKeywordFilter(String filter) { _doubleOptKeywordFilter = filter; }
	
	
	// Constructor
	PaymentInfo(String shortcode, String keyword, String tariff, String currency, String additionalInfo, String billingType){
		_shortcode = shortcode;
		_keyword = keyword;
		_tariff = tariff;
		_currency = currency;
		_additionalInfo = additionalInfo;
		_billingType = billingType;
		_doubleOptKeywordFilter = null;
		_doubleOptConfirmationMessage = null;
	}
	
	
}
