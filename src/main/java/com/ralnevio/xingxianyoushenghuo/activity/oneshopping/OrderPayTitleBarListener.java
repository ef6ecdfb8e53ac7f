package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnBackClickListener;

/**
 * 标题栏返回: goes back as the back key does, to the cart.
 */
class OrderPayTitleBarListener implements OnBackClickListener {

	final OneShoppingOrderPayActivity activity;

	OrderPayTitleBarListener(OneShoppingOrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v, Object... params) {
		// The title bar goes back by the same path as the back key, so handling added there covers
		// both.
		activity.onBackPressed();
	}
}
