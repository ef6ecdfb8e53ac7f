/*
 * Opens the numbers dialog for a record in the all-records list, with the logged-in user's id and
 * the record's product and term ids parsed to int. A product or term id that is not numeric makes
 * parseInt throw.
 */
package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import com.ralnevio.xingxianyoushenghuo.adapter.OneShoppingRecordAllAdapter;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShopMyAddRecordBean;
import com.ralnevio.xingxianyoushenghuo.view.dialog.DuobaoDialog;

/**
 * 查看我的夺宝号: the dialog loads and shows the user's numbers in the record's term.
 */
class OneShoppingRecordAllLoadListener implements OneShoppingRecordAllAdapter.LoadListener {

	final OneShoppingORecordAllFragment fragment;

	OneShoppingRecordAllLoadListener(OneShoppingORecordAllFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoad(OneShopMyAddRecordBean bean) {
		// Without a login the tap does nothing.
		if (fragment.mLoginBean != null) {
			new DuobaoDialog(fragment.mContext, fragment.mLoginBean.id, Integer.parseInt(bean.getProd_id()),
					Integer.parseInt(bean.getTerm_id())).show();
		}
	}
}
