/*
 * Title-bar click handler on the exchange screen that opens MyMoneyExchangeResultActivity through
 * the activity's showActivity helper, ignoring the clicked view and extra arguments.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnViewClickListener;

class MyMoneyExchangeRecordClickListener implements OnViewClickListener {
	final MyMoneyExchangeActivity activity;
	MyMoneyExchangeRecordClickListener(MyMoneyExchangeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v, Object... args) {
		activity.showActivity(activity, MyMoneyExchangeResultActivity.class);
	}
}
