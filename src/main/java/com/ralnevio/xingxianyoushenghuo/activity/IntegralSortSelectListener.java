/*
 * Applies a sort option picked in the points mall popup. The adapter marks the row, and
 * IntegralBySort maps the position to a title, order type and position that are copied into the
 * activity. The products then reload through onPullToDownRefresh.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.ralnevio.xingxianyoushenghuo.adapter.find.FindMerchantSortAdapter;
import com.ralnevio.xingxianyoushenghuo.enums.IntegralBySort;

class IntegralSortSelectListener implements AdapterView.OnItemClickListener {

	final IntegralShoppingMallActivity activity;

	private FindMerchantSortAdapter sortAdapter;

	private PopupWindow popupWindow;

	public IntegralSortSelectListener(IntegralShoppingMallActivity context,
			FindMerchantSortAdapter sortAdapter, PopupWindow window) {
		this.activity = context;
		this.sortAdapter = sortAdapter;
		this.popupWindow = window;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		sortAdapter.setSelectedPosition(position);
		// The popup rows must follow the order fromPosition expects, since position is the only
		// link.
		IntegralBySort sort = IntegralBySort.fromPosition(position);
		activity.shopSoftItem.setText(sort.getTitle());
		activity.orderType = sort.getOrderType();
		activity.orderPosition = sort.getPosition();
		activity.showProgressDialog();
		activity.onPullToDownRefresh();

		// The popup closes only after the reload has been started.
		popupWindow.dismiss();
		popupWindow = null;

	}

}
