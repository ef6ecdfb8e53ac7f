/*
 * Confirmation callback that removes the order at mUpdateItemPosition, pushes the list to the
 * adapter and resets the position to -1.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class OrderRemoveConfirm implements ConfirmCallback{
	final MyOrderActivity activity;
	OrderRemoveConfirm(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// mUpdateItemPosition must be a valid index here; remove(int) throws on -1 or out of
		// range.
		activity.orderList.remove(activity.mUpdateItemPosition);
		activity.adapter.setData(activity.orderList);
		activity.mUpdateItemPosition = -1;
	}
}
