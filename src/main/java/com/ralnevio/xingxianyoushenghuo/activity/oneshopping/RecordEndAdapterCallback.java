package com.ralnevio.xingxianyoushenghuo.activity.oneshopping;

import com.ralnevio.xingxianyoushenghuo.adapter.RecordEndAdapter;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.OneShopMyAddRecordBean;
import com.ralnevio.xingxianyoushenghuo.view.dialog.DuobaoDialog;

/**
 * 查看我的夺宝号: the dialog loads and shows the viewed user's numbers in the revealed term (the
 * user the records screen was opened for, else the logged-in user).
 */
class RecordEndAdapterCallback implements RecordEndAdapter.Callback {

	final OneShoppingORecordEndFragment fragment;

	RecordEndAdapterCallback(OneShoppingORecordEndFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLookNumbers(OneShopMyAddRecordBean bean) {
		String userId = null;
		// When mWhereCode is 1 the numbers shown are mUseId's, not the logged-in user's.
		if (OneShoppingORecordActivity.mWhereCode == 1) {
			userId = OneShoppingORecordActivity.mUseId;
		} else if (fragment.mLoginBean != null) {
			userId = fragment.mLoginBean.id;
		}
		// With no user to show, no dialog opens.
		if (userId != null) {
			// Both ids must be decimal integers; otherwise Integer.parseInt throws
			// NumberFormatException.
			new DuobaoDialog(fragment.mContext, userId, Integer.parseInt(bean.getProd_id()),
					Integer.parseInt(bean.getTerm_id())).show();
		}
	}
}
