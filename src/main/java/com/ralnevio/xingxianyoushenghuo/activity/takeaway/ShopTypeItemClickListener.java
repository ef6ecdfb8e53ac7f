/*
 * Scrolls the product content so that it matches a tapped category. The category position is
 * passed straight to scrollToPositionWidthContent.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.view.View;
import android.widget.AdapterView;

class ShopTypeItemClickListener implements AdapterView.OnItemClickListener {
	final TakeAwayShopMenuFragment takeAwayShopMenuFragment;
	ShopTypeItemClickListener(TakeAwayShopMenuFragment fragment) {
		takeAwayShopMenuFragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
		takeAwayShopMenuFragment.scrollToPositionWidthContent(position);

	}
}
