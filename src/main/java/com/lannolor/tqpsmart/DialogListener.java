package com.lannolor.tqpsmart;

public interface DialogListener {

	/**
	 * Called when the dialog has been cancelled by the user.
	 */
	void onCancel();
}
