/*
 * Copies the money value of the newly selected recharge option into payMoney, so the chosen amount
 * is held on the activity.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.adapter.OnPositionChangedListener;

class RechargeMoneySelectListener implements OnPositionChangedListener {
	final MyMoneyRechargeActivity activity;
	RechargeMoneySelectListener(MyMoneyRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositionChanged(int position) {
		activity.payMoney = activity.mMoneyEntityList.get(position).money;
	}
}
