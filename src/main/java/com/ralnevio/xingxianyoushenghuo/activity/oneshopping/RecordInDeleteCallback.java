package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import com.ralnevio.xingxianyoushenghuo.adapter.RecordInAdapter;
import com.ralnevio.xingxianyoushenghuo.data.helper.OneShoppingRequestHelper;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShopMyAddRecordBean;

/**
 * 删除参与中的记录: takes the record off the shown list and off the user's record list on the
 * server (the shares bought stay in the term).
 */
class RecordInDeleteCallback implements RecordInAdapter.DeleteCallback {

	final OneShoppingORecordInFragment fragment;

	RecordInDeleteCallback(OneShoppingORecordInFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDelete(OneShopMyAddRecordBean bean) {
		// Removed locally at once, without waiting for the server. List.remove matches by equals.
		fragment.mRecordList.remove(bean);
		// Without a login the row only leaves the list shown.
		if (fragment.mLoginBean != null) {
			OneShoppingRequestHelper.deleteOneShoppingMyBuyRecord(fragment, fragment.mLoginBean.id,
					bean.getProd_id(), bean.getTerm_id());
		}
	}
}
