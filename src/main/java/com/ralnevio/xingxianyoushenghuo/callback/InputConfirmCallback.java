package com.ralnevio.xingxianyoushenghuo.callback;

import android.app.Dialog;

/**
 * Gets the text confirmed in an input dialog, with the dialog, which the callback closes when it is
 * done with it.
 */
public interface InputConfirmCallback {

	void onInput(String input, Dialog dialog);
}
