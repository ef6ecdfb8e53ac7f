/*
 * Title-bar click handler on the balance screen that opens MyMoneyRechargeActivity via the
 * activity's showActivity helper, ignoring the clicked view and any arguments.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

class MyMoneyRechargeClickListener implements OnViewClickListener {
	final MyMoneyActivity activity;
	MyMoneyRechargeClickListener(MyMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v, Object... args) {
		activity.showActivity(activity, MyMoneyRechargeActivity.class);
	}
}
