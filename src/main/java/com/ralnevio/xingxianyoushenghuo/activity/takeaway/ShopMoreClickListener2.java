/*
 * Shows the more-items menu below the shop title bar when its more control is pressed. The view
 * and params passed in are not used.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnMoreClickListener;

class ShopMoreClickListener2 implements OnMoreClickListener {
	final TakeAwayShopMainActivity takeAwayShopMainActivity;
	ShopMoreClickListener2(TakeAwayShopMainActivity activity) {
		takeAwayShopMainActivity = activity;
	}

	@Override
	public void onClick(View view, Object... params) {
		takeAwayShopMainActivity
				.showMoreItem(takeAwayShopMainActivity.mTitleBarLayout);
	}
}
