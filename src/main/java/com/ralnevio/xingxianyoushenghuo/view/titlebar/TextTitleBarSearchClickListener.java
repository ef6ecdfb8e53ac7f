/*
 * Sends search-area clicks to the owner's searchCallback, if one is set when the click happens;
 * otherwise the click is ignored.
 */
package com.ralnevio.xingxianyoushenghuo.view.titlebar;

import android.view.View;

class TextTitleBarSearchClickListener implements View.OnClickListener {

	final TitleBar2 owner;

	TextTitleBarSearchClickListener(TitleBar2 titleBar) {
		owner = titleBar;
	}

	@Override
	public void onClick(View v) {
		if (null != owner.searchCallback) {
			owner.searchCallback.onClick(v);
		} 
	}

}
