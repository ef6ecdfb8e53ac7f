/*
 * Item click handler for the recharge pay-type list that saves the tapped position and tells the
 * adapter to highlight it.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击事件
 */
class MyMoneyRechargePayTypeClickListener implements AdapterView.OnItemClickListener {
	final MyMoneyRechargeActivity activity;
	MyMoneyRechargePayTypeClickListener(MyMoneyRechargeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// The position is used as-is, with no one-row offset, unlike the house and used lists.
		activity.mPaySelectPosition = position;
		activity.mOrderPayTypeAdapter.setSelectedPosition(activity.mPaySelectPosition);
	}
}
