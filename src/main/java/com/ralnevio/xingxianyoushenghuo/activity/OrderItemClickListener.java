/*
 * Sub-item click handler in the order list that opens OrderListDetailsActivity for the tapped
 * order group, passing along the current orderStatus.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import com.ralnevio.xingxianyoushenghuo.adapter.OnOrderSubItemClickListener;

class OrderItemClickListener implements OnOrderSubItemClickListener {
	final MyOrderActivity activity;
	OrderItemClickListener(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSubItemClick(int groupPosition, int childPosition) {
		// Each status from 1 to 5 is passed through unchanged; for example, status 4 launches
		// details with 4. Any other status opens nothing.
		switch (activity.orderStatus) {
			case 1:
				// Only groupPosition selects the order. childPosition is ignored, so every row
				// within one group opens the same order.
				OrderListDetailsActivity.launchActivity(activity.mContext, 1, activity.orderList.get(groupPosition));
				break;
			case 2:
				OrderListDetailsActivity.launchActivity(activity.mContext, 2, activity.orderList.get(groupPosition));
				break;
			case 3:
				OrderListDetailsActivity.launchActivity(activity.mContext, 3, activity.orderList.get(groupPosition));
				break;
			case 4:
				OrderListDetailsActivity.launchActivity(activity.mContext, 4, activity.orderList.get(groupPosition));
				break;
			case 5:
				OrderListDetailsActivity.launchActivity(activity.mContext, 5, activity.orderList.get(groupPosition));
				break;
			default:
				break;
		}
	}
}
