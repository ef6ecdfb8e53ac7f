package com.ralnevio.xingxianyoushenghuo.callback;

/**
 * Told when the user confirms a dialog.
 */
public interface ConfirmCallback {

	/**
	 * No data is passed. The implementer holds whatever the confirmation acts on.
	 */
	void onConfirm();
}
