/*
 * Sends left-icon clicks to the owner's leftCallback, read at click time, or finishes the owner's
 * activity when it is null.
 */
package com.ralnevio.xingxianyoushenghuo.view.titlebar;

import android.view.View;

class TitleBarLeftClickListener implements View.OnClickListener {

	final TitleBar owner;

	TitleBarLeftClickListener(TitleBar tb) {
		owner = tb;
	}

	@Override
	public void onClick(View v) {
		if (null != owner.leftCallback) {
			owner.leftCallback.onClick(v);
		} else {
			owner.activity.finish();
		}
	}

}
