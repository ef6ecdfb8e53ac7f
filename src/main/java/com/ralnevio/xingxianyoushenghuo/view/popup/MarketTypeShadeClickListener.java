/*
 * Closes the market type popup when the shade area around the grid is tapped.
 */
package com.ralnevio.xingxianyoushenghuo.view.popup;

import android.view.View;

class MarketTypeShadeClickListener implements View.OnClickListener {
	final MarketTypePopup popup;

	MarketTypeShadeClickListener(MarketTypePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		if (this.popup.popupWindow != null)
			this.popup.popupWindow.dismiss();
	}
}
