package com.lannolor.tqpsmart;

/**
 * Status codes passed to notifySmsSent. SEND_OK is the only success value. Each other code names
 * the failure that stopped the send, or says the user cancelled it.
 */
interface ISmsListener {
	
	/**
	 * SMS is sent.
	 */
	public static final int SEND_OK = 1;
	
	/**
	 * SMS is not sent. Error while sending the SMS
	 */
	public static final int SEND_ERROR_GENERIC = 2;
	
	/**
	 * SMS is not sent. SecurityException occurred
	 */
	public static final int SEND_ERROR_SECURITY = 3;
	
	/**
	 * SMS is not sent. InterruptedException occurred
	 */
	public static final int SEND_ERROR_INTERRUPTED = 4;
	
	/**
	 * SMS is not sent. IllegalArgumentException occurred
	 */
	public static final int SEND_ERROR_ILLEGAL_ARGUMENT = 5;
	
	/**
	 * SMS is not sent. IOException occurred
	 */
	public static final int SEND_ERROR_IO = 6;
	
	/**
	 * SMS is not sent. NullPointerException occurred
	 */
	public static final int SEND_ERROR_NULLPOINTER = 7;
	
	/**
	 * SMS is not sent. The operation has been canceled by the user.
     */
	public static final int SEND_CANCELLED = 8;
	
	
	/**
	 * Notifies about sending SMS status.
	 */	
    void notifySmsSent(int status, String errorMsg);
    
    /**
	 * Notifies about receiving SMS.
	 */	
	public void notifySmsReceived(String receiver, String body);

}
