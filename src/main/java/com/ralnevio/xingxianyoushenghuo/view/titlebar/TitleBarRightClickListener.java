/*
 * Sends right-icon clicks to the owner's rightCallback; when none is set, the click finishes the
 * owner's activity, as the left icon does.
 */
package com.ralnevio.xingxianyoushenghuo.view.titlebar;

import android.view.View;

class TitleBarRightClickListener implements View.OnClickListener {

	final TitleBar owner;

	TitleBarRightClickListener(TitleBar titleBar) {
		owner = titleBar;
	}

	@Override
	public void onClick(View v) {
		if (null != owner.rightCallback) {
			owner.rightCallback.onClick(v);
		} else {
			owner.activity.finish();
		}
	}

}
