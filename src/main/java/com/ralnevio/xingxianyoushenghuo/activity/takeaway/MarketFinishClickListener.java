/*
 * Closes the supermarket screen when the title bar back control is pressed; the click's extra
 * params are ignored.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnBackClickListener;

class MarketFinishClickListener implements OnBackClickListener {
	final SupermarketMainActivity supermarketMainActivity;
	MarketFinishClickListener(SupermarketMainActivity activity) {
		supermarketMainActivity = activity;
	}

	@Override
	public void onClick(View view, Object... params) {
		supermarketMainActivity.finish();
	}
}
