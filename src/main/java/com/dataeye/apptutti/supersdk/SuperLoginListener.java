/*
 * Receives the result of a SuperSDK login: the account on success, otherwise a cancel or an error
 * message.
 */
package com.dataeye.apptutti.supersdk;

import cn.sharesdk.framework.Platform;

public interface SuperLoginListener {
	void onComplete(Platform platForm, SuperAccount superAccount);

	void onCancel(Platform platForm);

	void onError(Platform platForm, String error);
}
