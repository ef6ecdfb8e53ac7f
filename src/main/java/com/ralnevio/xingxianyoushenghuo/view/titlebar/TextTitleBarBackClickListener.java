/*
 * Sends left-icon clicks from applySearch() to the owner's backCallback; with none set, the click
 * does nothing.
 */
package com.ralnevio.xingxianyoushenghuo.view.titlebar;

import android.view.View;

class TextTitleBarBackClickListener implements View.OnClickListener {

	final TitleBar2 owner;

	TextTitleBarBackClickListener(TitleBar2 titleBar) {
		owner = titleBar;
	}

	@Override
	public void onClick(View v) {
		if (null != owner.backCallback) {
			owner.backCallback.onClick(v);
		} 
	}

}
