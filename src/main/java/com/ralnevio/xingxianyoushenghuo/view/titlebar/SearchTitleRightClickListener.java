/*
 * Forwards right-area clicks to the owner's rightCallback, read at click time; a null callback
 * makes the click do nothing.
 */
package com.ralnevio.xingxianyoushenghuo.view.titlebar;

import android.view.View;

class SearchTitleRightClickListener implements View.OnClickListener {

	final SearchTitleBar owner;

	SearchTitleRightClickListener(SearchTitleBar searchTitleBar) {
		owner = searchTitleBar;
	}

	@Override
	public void onClick(View v) {
		if (null != owner.rightCallback) {
			owner.rightCallback.onClick(v);
		}
	}

}
