/*
 * Action handler on an order row that always asks for receipt confirmation. It uses the same text
 * and action code 3 as the status-3 long press.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.adapter.OnChildActionListener;

class OrderReceiveClickListener implements OnChildActionListener {
	final MyOrderActivity activity;
	OrderReceiveClickListener(MyOrderActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemAction(int positionIndex, String orderId) {
		String title = activity.getString(R.string.dialog_content_order_receive_content);
		activity.showDialog(title, positionIndex, orderId, 3);
	}
}
