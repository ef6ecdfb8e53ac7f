/*
 * Applies a sort choice picked from a popup list on the shop list screen.
 */
package com.ralnevio.xingxianyoushenghuo.activity.find;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.ralnevio.xingxianyoushenghuo.adapter.find.FindMerchantSortAdapter;
import com.ralnevio.xingxianyoushenghuo.enums.FinderBySort;

class SortItemClickListener implements AdapterView.OnItemClickListener {

	final FindShopListActivity activity;
	private FindMerchantSortAdapter adapter;
	private PopupWindow popupWindow;
	
	public SortItemClickListener(FindShopListActivity activity, FindMerchantSortAdapter adapter, PopupWindow popupWindow) {
		this.activity = activity;
		this.adapter = adapter;
		this.popupWindow = popupWindow;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Marks the row as selected, then maps the position to a FinderBySort value whose name,
		// order type and position are copied into the activity.
		adapter.setSelectedPosition(position);
		FinderBySort sort = FinderBySort.fromPosition(position);
		activity.mSoftItemTv.setText(sort.getName());
		activity.orderType = sort.getOrderType();
		activity.orderPosition = sort.getPosition();
		// The list reloads from the first page with the new order before the popup closes.
		activity.onPullToDownRefresh();
		popupWindow.dismiss();
		popupWindow = null;
	}

}
