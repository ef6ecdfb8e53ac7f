/*
 * Sends left-icon clicks from apply() to the owner's backCallback, read at click time, or finishes
 * the owner's activity when none is set.
 */
package com.ralnevio.xingxianyoushenghuo.view.titlebar;

import android.view.View;

class TextTitleBarLeftClickListener implements View.OnClickListener {

	final TitleBar2 owner;

	TextTitleBarLeftClickListener(TitleBar2 tb) {
		owner = tb;
	}

	@Override
	public void onClick(View v) {
		if (null != owner.backCallback) {
			owner.backCallback.onClick(v);
		} else {
			owner.activity.finish();
		}
	}

}
