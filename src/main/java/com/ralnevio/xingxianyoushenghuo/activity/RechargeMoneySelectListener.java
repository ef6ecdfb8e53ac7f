package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.adapter.OnPositionChangedListener;
import com.ralnevio.xingxianyoushenghuo.data.oneshopping.InputMoneyEntity;

/**
 * Sets payMoney from the chosen preset amount.
 */
class RechargeMoneySelectListener implements OnPositionChangedListener {
	final MyMoneyRechargeActivity activity;
	RechargeMoneySelectListener(MyMoneyRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositionChanged(int position) {
		// The position must be a valid index into mMoneyEntityList.
		activity.payMoney = ((InputMoneyEntity) activity.mMoneyEntityList.get(position)).money;
	}
}
