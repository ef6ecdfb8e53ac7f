package com.ralnevio.xingxianyoushenghuo.view.dialog;

/**
 * Result of the red packet dialog: true when the user got the red packet, so the list behind it
 * should be reloaded.
 */
public interface CheckedChangeCallback {

	/**
	 * With false nothing was got, and the list stays as it is.
	 */
	void onCheckedChanged(boolean isChecked);
}
