/*
 * Sends right-icon clicks in the apply() layout to the owner's rightCallback, if one is set at
 * click time.
 */
package com.ralnevio.xingxianyoushenghuo.view.titlebar;

import android.view.View;

class TextTitleBarRightClickListener implements View.OnClickListener {

	final TitleBar2 owner;

	TextTitleBarRightClickListener(TitleBar2 tb) {
		owner = tb;
	}

	@Override
	public void onClick(View v) {
		if (null != owner.rightCallback) {
			owner.rightCallback.onClick(v);
		} 
	}

}
