/*
 * Opens the more-items menu anchored on the title bar when the title bar's more control is
 * clicked; the click's params are ignored.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnMoreClickListener;

class ShopMoreClickListener implements OnMoreClickListener {
	final TakeAwayShopMainActivity takeAwayShopMainActivity;
	ShopMoreClickListener(TakeAwayShopMainActivity activity) {
		takeAwayShopMainActivity = activity;
	}

	@Override
	public void onClick(View view, Object... params) {
		takeAwayShopMainActivity
				.showMoreItem(takeAwayShopMainActivity.mTitleBarLayout);
	}
}
