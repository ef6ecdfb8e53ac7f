/*
 * Back handler for the exchange screen that finishes the activity, first setting result code 1010
 * if an exchange took place.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.view.titlebar.OnBackClickListener;

class MyMoneyExchangeBackListener implements OnBackClickListener {
	final MyMoneyExchangeActivity activity;
	MyMoneyExchangeBackListener(MyMoneyExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v, Object... args) {
		if(activity.isExchange) {
			// The caller receives 1010 only when isExchange is true; otherwise the result is not
			// set here.
			activity.setResult(1010);
		}
		activity.finish();
	}
}
