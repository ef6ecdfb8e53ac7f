package com.ralnevio.xingxianyoushenghuo.callback;

/**
 * Told when a dialog button is pressed.
 */
public interface DialogCallback {

	/**
	 * Which button was pressed is not passed, so use one callback per button.
	 */
	void onClick();
}
