/*
 * Sends clicks on the second right icon to rightTwoCallback; with no callback set, the click does
 * nothing.
 */
package com.ralnevio.xingxianyoushenghuo.view.titlebar;

import android.view.View;

class TitleBarRightTwoClickListener implements View.OnClickListener {

	final TitleBar owner;

	TitleBarRightTwoClickListener(TitleBar titleBar) {
		owner = titleBar;
	}

	@Override
	public void onClick(View v) {
		if (null != owner.rightTwoCallback) {
			owner.rightTwoCallback.onClick(v);
		}
	}

}
