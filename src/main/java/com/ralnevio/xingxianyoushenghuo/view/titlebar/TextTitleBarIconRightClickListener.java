/*
 * Sends right-icon clicks in the applySearch() layout to the owner's rightCallback; a null
 * callback makes the click do nothing.
 */
package com.ralnevio.xingxianyoushenghuo.view.titlebar;

import android.view.View;

class TextTitleBarIconRightClickListener implements View.OnClickListener {

	final TitleBar2 owner;

	TextTitleBarIconRightClickListener(TitleBar2 titleBar) {
		owner = titleBar;
	}

	@Override
	public void onClick(View v) {
		if (null != owner.rightCallback) {
			owner.rightCallback.onClick(v);
		} 
	}

}
