/*
 * Caches a market type cell's container and title views for reuse across getView calls.
 */
package com.ralnevio.xingxianyoushenghuo.view.popup;

import android.widget.LinearLayout;
import android.widget.TextView;

final class MarketTypeViewHolder {
	public LinearLayout container;
	final MarketTypeAdapter adapter;
	public TextView titleView;

	MarketTypeViewHolder(MarketTypeAdapter adapter) {
		this.adapter = adapter;
	}

}
