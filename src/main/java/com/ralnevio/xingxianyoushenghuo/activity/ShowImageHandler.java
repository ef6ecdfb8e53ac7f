package com.ralnevio.xingxianyoushenghuo.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Takes the text of a QR code found in a page of ShowImageActivity (what: the page index, obj:
 * the text), keeps it, and shows or hides the QR button if that page is the current one.
 */
class ShowImageHandler extends Handler {
	final ShowImageActivity activity;

	ShowImageHandler(ShowImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The text is kept for every page, even one not on screen, because the scan may finish
		// after the user has swiped away.
		activity.mQrResultMap.put(msg.what, (String) msg.obj);
		// Only the visible page's button changes now.
		if (msg.what == activity.mPosition) {
			activity.onPageSelected(activity.mPosition);
		}
	}
}
