/*
 * Callback that the post menu calls when its send-post entry is tapped.
 */
package com.ralnevio.xingxianyoushenghuo.view.popup;

public interface OnSendPostListener {

	void onSendPost();

}
