package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.RecordInAdapter;
import com.ralnevio.xingxianyoushenghuo.data.helper.OneShoppingRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShopMyAddRecordBean;

/**
 * 将我参与中的记录添加到购物车: puts more shares of the term in the cart; the fragment opens the
 * cart when that succeeds. Without a login the login screen opens.
 */
class RecordInAddToCartCallback implements RecordInAdapter.AddToCartCallback {

	final OneShoppingORecordInFragment fragment;

	RecordInAddToCartCallback(OneShoppingORecordInFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAddToCart(OneShopMyAddRecordBean bean) {
		// Without a login, the login screen opens and no request is sent. The user taps again
		// after logging in.
		if (fragment.mLoginBean == null) {
			fragment.mContext.startActivity(new Intent(fragment.mContext, LoginActivity.class));
			return;
		}
		// Adds DEFAULT_BUYCOUNT shares of the term. The ids go as strings, and the answer comes to
		// the fragment.
		OneShoppingRequestHelper.getOneShoppingAddCart(fragment, fragment.mLoginBean.id, bean.getProd_id(),
				bean.getTerm_id(), String.valueOf(OneShoppingRequestHelper.DEFAULT_BUYCOUNT));
	}
}
