package com.lannolor.tqpsmart;

/**
 * notifyPaymentStatus receives PAYMENT_STATUS_ACCEPTED or PAYMENT_STATUS_REJECTED.
 */
public interface PaymentListener {

	/**
	 * Constant to inform user that payment was accepted
	 */
	public static final int PAYMENT_STATUS_ACCEPTED = 1;
	
	/**
	 * Constant to inform user that payment was rejected
	 */
	public static final int PAYMENT_STATUS_REJECTED = 2;
	
	/**
	 * Notifies about payment status.
	 * 
	 * @param paymentStatus
	 */
	public void notifyPaymentStatus(int paymentStatus);
}
