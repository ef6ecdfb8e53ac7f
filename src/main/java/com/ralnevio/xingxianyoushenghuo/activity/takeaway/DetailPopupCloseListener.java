/*
 * Closes the product detail popup of the shop menu fragment when its close control is clicked.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.view.View;

class DetailPopupCloseListener implements View.OnClickListener {
	final TakeAwayShopMenuFragment takeAwayShopMenuFragment;
	DetailPopupCloseListener(TakeAwayShopMenuFragment fragment) {
		takeAwayShopMenuFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		takeAwayShopMenuFragment.detailPopupWindow.dismiss();
	}
}
