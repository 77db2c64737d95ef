/*
 * Receives whether a payment succeeded, its pay index and a detail message.
 */
package com.dataeye.apptutti.supersdk;

public interface SuperPayListener {
	void payResult(boolean paySuccess, int payIndex, String info);
}
