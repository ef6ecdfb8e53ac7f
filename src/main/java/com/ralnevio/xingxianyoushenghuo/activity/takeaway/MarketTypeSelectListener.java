/*
 * Reacts to a pick in the market type grid popup by loading that type's info and moving the type
 * list to it.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import com.ralnevio.xingxianyoushenghuo.listener.GridSelectListener;

class MarketTypeSelectListener implements GridSelectListener {
	final MarketTypeWindowRunnable outer;
	MarketTypeSelectListener(MarketTypeWindowRunnable marketTypeWindowRunnable) {
		outer = marketTypeWindowRunnable;
	}

	@Override
	public void onItemSelected(int position) {
		// The same grid position is applied to the type list and its adapter, so the popup and the
		// list must order types alike.
		outer.supermarketMainActivity.setOtherTypeGetInfo(position);
		outer.supermarketMainActivity.mShopTypeRv.scrollToPosition(position);
		outer.supermarketMainActivity.marketShopeTypeAdapter.setSelectPosition(position);
	}
}
