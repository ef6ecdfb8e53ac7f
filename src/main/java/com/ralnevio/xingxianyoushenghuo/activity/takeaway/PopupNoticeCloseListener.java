/*
 * Dismisses the shop menu fragment's notice popup on click.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.view.View;

class PopupNoticeCloseListener implements View.OnClickListener {
	final TakeAwayShopMenuFragment takeAwayShopMenuFragment;
	PopupNoticeCloseListener(TakeAwayShopMenuFragment fragment) {
		takeAwayShopMenuFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		takeAwayShopMenuFragment.noticePopupWindow.dismiss();
	}
}
