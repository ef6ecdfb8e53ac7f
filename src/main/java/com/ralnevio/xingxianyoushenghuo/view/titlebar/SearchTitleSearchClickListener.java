/*
 * Forwards search-area clicks to the owner's searchCallback, read at click time; with no callback
 * set, the click does nothing.
 */
package com.ralnevio.xingxianyoushenghuo.view.titlebar;

import android.view.View;

class SearchTitleSearchClickListener implements View.OnClickListener {

	final SearchTitleBar owner;

	SearchTitleSearchClickListener(SearchTitleBar searchTitleBar) {
		owner = searchTitleBar;
	}

	@Override
	public void onClick(View v) {
		if (null != owner.searchCallback) {
			owner.searchCallback.onClick(v);
		}
	}

}
