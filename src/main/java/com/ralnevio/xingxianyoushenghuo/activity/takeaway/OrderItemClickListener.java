/*
 * Opens the details of a tapped takeaway order. The bean is passed as "entity", and a CancelEntity
 * built from the fragment's status goes in as "cancelKey". The activity starts for result with
 * request code 1010.
 */
package com.ralnevio.xingxianyoushenghuo.activity.takeaway;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.data.CancelEntity;
import com.ralnevio.xingxianyoushenghuo.data.takeaway.TakeawayOrderBean;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
	final TakeAwayOrderFragment takeAwayOrderFragment;
	OrderItemClickListener(TakeAwayOrderFragment fragment) {
		takeAwayOrderFragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Row positions are shifted by one against takeawayOrderList, so row 1 maps to index 0.
		TakeawayOrderBean orderBean = (TakeawayOrderBean) takeAwayOrderFragment.takeawayOrderList
				.get(position-1);
		Intent orderInetnt=new Intent(takeAwayOrderFragment.getActivity(),TakeAwayOrderDetailsActivity.class);
		orderInetnt.putExtra("entity",orderBean);
		CancelEntity cancelKey=new CancelEntity();
		// Statuses 1 to 3 set show type 1 and each sets its own cancel type. Statuses 4 and 5 set
		// show type 0 only. Any other status leaves the CancelEntity at its defaults and only sets
		// the order id.
		switch (takeAwayOrderFragment.status){
			case 1:
				cancelKey.setShowType(1);
				cancelKey.setCancelType(8193);
				break;
			case 2:
				cancelKey.setShowType(1);
				cancelKey.setCancelType(8194);
				break;
			case 3:
				cancelKey.setShowType(1);
				cancelKey.setCancelType(8195);
				break;
			case 4:
				cancelKey.setShowType(0);
				break;
			case 5:
				cancelKey.setShowType(0);
				break;

		}
		cancelKey.setOrderId(orderBean.orderid);
		orderInetnt.putExtra("cancelKey",cancelKey);
		// setFlags replaces all flags with CLEAR_TOP, and addFlags then adds SINGLE_TOP. An
		// existing details activity is therefore reused rather than stacked.
		orderInetnt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		orderInetnt.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		takeAwayOrderFragment.startActivityForResult(orderInetnt,1010);
	}
}
