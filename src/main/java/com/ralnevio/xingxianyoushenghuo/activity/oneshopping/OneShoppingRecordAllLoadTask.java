package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import com.ralnevio.xingxianyoushenghuo.data.helper.OneShoppingRequestHelper;

/**
 * 获取全部记录: asks for the fragment's current page of every term the viewed user took part in
 * (the user the records screen was opened for, else the logged-in user).
 */
class OneShoppingRecordAllLoadTask implements Runnable {

	final OneShoppingORecordAllFragment fragment;

	OneShoppingRecordAllLoadTask(OneShoppingORecordAllFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		String userId = null;
		// When mWhereCode is 1 the records belong to mUseId, even if someone is logged in.
		if (OneShoppingORecordActivity.mWhereCode == 1) {
			userId = OneShoppingORecordActivity.mUseId;
		} else if (fragment.mLoginBean != null) {
			userId = fragment.mLoginBean.id;
		}
		// With no user to ask about, no request is sent and the list stays as it is.
		if (userId != null) {
			// The answer goes to the fragment, which owns mPage and moves it.
			OneShoppingRequestHelper.getOneShoppingMyBuyList(fragment, userId,
					OneShoppingRequestHelper.BUY_LIST_ALL, fragment.mPage);
		}
	}
}
