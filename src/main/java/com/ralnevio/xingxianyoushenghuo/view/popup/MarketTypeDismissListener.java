/*
 * When the market type popup closes by any path, puts back the collapsed arrow image and hides the
 * hint text that toggle showed.
 */
package com.ralnevio.xingxianyoushenghuo.view.popup;

import android.view.View;
import android.widget.PopupWindow;

import com.ralnevio.xingxianyoushenghuo.R;

class MarketTypeDismissListener implements PopupWindow.OnDismissListener {
	final MarketTypePopup popup;

	MarketTypeDismissListener(MarketTypePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onDismiss() {
		this.popup.arrowView.setImageResource(R.drawable.ssdk_recomm_plats_more);
		this.popup.hintView.setVisibility(View.GONE);
	}

}
