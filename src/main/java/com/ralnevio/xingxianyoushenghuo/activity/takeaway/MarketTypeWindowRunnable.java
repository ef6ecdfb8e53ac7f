/*
 * Builds the market type grid popup from the selector icon, its label and the type entity list. It
 * then attaches the selection listener.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import com.ralnevio.xingxianyoushenghuo.view.popup.MarketTypePopup;

class MarketTypeWindowRunnable implements Runnable {
	final SupermarketMainActivity supermarketMainActivity;
	MarketTypeWindowRunnable(SupermarketMainActivity activity) {
		supermarketMainActivity = activity;
	}

	@Override
	public void run() {
		// Each run creates a new popup and replaces any earlier one held in mMarketTypeGridWindow.
		supermarketMainActivity.mMarketTypeGridWindow = new MarketTypePopup (
				supermarketMainActivity,
				supermarketMainActivity.selectTypeIv,
				supermarketMainActivity.selectTypeTv,
				supermarketMainActivity.marketTypeEntityList);
		supermarketMainActivity.mMarketTypeGridWindow
				.setListener(new MarketTypeSelectListener(this));
	}
}
