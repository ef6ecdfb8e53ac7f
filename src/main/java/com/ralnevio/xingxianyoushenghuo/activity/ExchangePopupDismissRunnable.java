/*
 * Runnable that closes the exchange activity's notice popup when run, and does nothing if the
 * popup field is null.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

class ExchangePopupDismissRunnable implements Runnable {
	final MyMoneyExchangeActivity activity;
	ExchangePopupDismissRunnable(MyMoneyExchangeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		if(activity.noticePopupWindow != null) {
			activity.noticePopupWindow.dismiss();
		}
	}
}
