/*
 * Dismisses the shop menu fragment's cart popup on click.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener {
	final TakeAwayShopMenuFragment takeAwayShopMenuFragment;
	PopupCloseClickListener(TakeAwayShopMenuFragment fragment) {
		takeAwayShopMenuFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		takeAwayShopMenuFragment.popupWindow.dismiss();
	}
}
