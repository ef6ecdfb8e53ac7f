/*
 * Confirmation callback that runs the order action chosen when it was built: type 1 deletes the
 * order, type 3 updates its status, and any other type does nothing.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;

class OrderActionConfirm implements ConfirmCallback{
	final MyOrderActivity activity;
	final int actionType;
	final String orderId;
	final int position;

	/**
	 * orderId and position are passed together to whichever activity call runs.
	 */
	OrderActionConfirm(MyOrderActivity activity,int actionType,String orderId,int position) {
		this.activity = activity;
		this.actionType = actionType;
		this.orderId = orderId;
		this.position = position;
	}

	@Override
	public void onConfirm() {
		if(actionType == 1){
			activity.deleteOrderThread(orderId, position);
		}else if(actionType == 3){
			activity.updateOrderStatusThread(orderId, position);
		}
	}
}
