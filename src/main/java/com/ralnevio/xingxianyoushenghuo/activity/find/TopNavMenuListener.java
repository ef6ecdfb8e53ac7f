/*
 * Title-bar click callback that ignores the clicked view and any extra arguments and opens the
 * shop list screen's top navigation menu popup.
 */
package com.ralnevio.xingxianyoushenghuo.activity.find;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

class TopNavMenuListener implements OnViewClickListener {

	final FindShopListActivity activity;
	
	TopNavMenuListener(FindShopListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v, Object... objects) {
		activity.showTopNavMenuPopWindow();
	}

}
