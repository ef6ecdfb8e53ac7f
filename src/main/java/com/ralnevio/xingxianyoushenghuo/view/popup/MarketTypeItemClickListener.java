/*
 * Handles a tap on a market type cell. It stores the position as the selection, reports it to the
 * listener if one is set, redraws the grid and closes the popup.
 */
package com.ralnevio.xingxianyoushenghuo.view.popup;

import android.view.View;
import android.widget.AdapterView;

class MarketTypeItemClickListener implements AdapterView.OnItemClickListener {
	final MarketTypePopup popup;

	MarketTypeItemClickListener(MarketTypePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		popup.selectedIndex = position;
		if (popup.listener != null) {
			popup.listener.onItemSelected(popup.selectedIndex);
		}
		popup.adapter.notifyDataSetChanged();
		popup.popupWindow.dismiss();

	}

}
