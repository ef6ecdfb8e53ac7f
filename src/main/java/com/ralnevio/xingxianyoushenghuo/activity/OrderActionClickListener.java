/*
 * Long-press handler for orders that picks a confirmation dialog based on the current orderStatus.
 * Status 3 uses the receive text and status 1 uses the delete text; any other status shows
 * nothing.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.OnOrderLongPressListener;

class OrderActionClickListener implements OnOrderLongPressListener {
	final MyOrderActivity activity;
	OrderActionClickListener(MyOrderActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onLongPress(int positionIndex, String orderId) {
		switch (activity.orderStatus) {
			case 3:
				String title = activity.getString(R.string.dialog_content_order_receive_content);
				// The final 3 or 1 matches the action codes that OrderActionConfirm uses to choose
				// a status update or a delete.
				activity.showDialog(title, positionIndex, orderId, 3);
				break;
			case 1:
				title = activity.getString(R.string.dialog_content_order_delete);
				activity.showDialog(title, positionIndex, orderId, 1);
				break;
			default:
				break;
		}
	}
}
