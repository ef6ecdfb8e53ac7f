/*
 * Forwards left-area clicks to the owner's leftCallback, read at click time; a null callback makes
 * the click do nothing.
 */
package com.ralnevio.xingxianyoushenghuo.view.titlebar;

import android.view.View;

class SearchTitleLeftClickListener implements View.OnClickListener {

	final SearchTitleBar owner;
	
	SearchTitleLeftClickListener(SearchTitleBar searchtitlebar) {
		owner = searchtitlebar;
	}

	@Override
	public void onClick(View v) {
		if (null != owner.leftCallback) {
			owner.leftCallback.onClick(v);
		} 
	}

}
