package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.utils.DialogUtils;
import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

/**
 * 清空购物车: asks first, then empties the one-yuan cart.
 */
class ShopCartClearListener implements OnViewClickListener, ConfirmCallback {

	final OneShoppingShopCartActivity activity;

	ShopCartClearListener(OneShoppingShopCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v, Object... params) {
		DialogUtils.showConfirmDialog(activity, "确定清空购物车吗?", this);
	}

	@Override
	public void onConfirm() {
		activity.clearCart();
	}
}
