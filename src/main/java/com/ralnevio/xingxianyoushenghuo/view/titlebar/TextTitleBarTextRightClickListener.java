/*
 * Sends clicks on the right text view to the owner's rightCallback, which the right icon shares;
 * nothing happens without it.
 */
package com.ralnevio.xingxianyoushenghuo.view.titlebar;

import android.view.View;

class TextTitleBarTextRightClickListener implements View.OnClickListener {

	final TitleBar2 owner;

	TextTitleBarTextRightClickListener(TitleBar2 tb) {
		owner = tb;
	}

	@Override
	public void onClick(View v) {
		if (null != owner.rightCallback) {
			owner.rightCallback.onClick(v);
		} 
	}

}
