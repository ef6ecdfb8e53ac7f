package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.view.View;
import android.widget.CompoundButton;

/**
 * 展开/收起商品清单: shows the list of the items being paid for while the box is checked.
 */
class OrderPayExpandCheckListener implements CompoundButton.OnCheckedChangeListener {

	final OneShoppingOrderPayActivity activity;

	OrderPayExpandCheckListener(OneShoppingOrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// GONE, not INVISIBLE, so the collapsed list takes no space.
		activity.buyShopInfo.setVisibility(isChecked ? View.VISIBLE : View.GONE);
	}
}
