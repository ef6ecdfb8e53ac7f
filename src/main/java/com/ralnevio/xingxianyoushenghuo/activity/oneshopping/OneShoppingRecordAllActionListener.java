package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.activity.LoginActivity;
import com.ralnevio.xingxianyoushenghuo.adapter.OneShoppingRecordAllAdapter;
import com.ralnevio.xingxianyoushenghuo.data.helper.OneShoppingRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShopMyAddRecordBean;

/**
 * 追加: puts more shares of a term on sale in the cart; the fragment opens the cart when that
 * succeeds. Without a login the login screen opens.
 */
class OneShoppingRecordAllActionListener implements OneShoppingRecordAllAdapter.ActionListener {

	final OneShoppingORecordAllFragment fragment;

	OneShoppingRecordAllActionListener(OneShoppingORecordAllFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAction(OneShopMyAddRecordBean bean) {
		// Without a user the login screen opens and nothing is added. The tap has to be repeated
		// after logging in.
		if (fragment.mLoginBean == null) {
			fragment.mContext.startActivity(new Intent(fragment.mContext, LoginActivity.class));
			return;
		}
		// Adds DEFAULT_BUYCOUNT shares, sent as a string. The answer goes to the fragment, which
		// opens the cart on success.
		OneShoppingRequestHelper.getOneShoppingAddCart(fragment, fragment.mLoginBean.id, bean.getProd_id(),
				bean.getTerm_id(), String.valueOf(OneShoppingRequestHelper.DEFAULT_BUYCOUNT));
	}
}
