/*
 * Switches the shop list screen between its list and grid layouts when the menu item of type 1004
 * is chosen; other types return false and are not consumed.
 */
package com.ralnevio.xingxianyoushenghuo.activity.find;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.adapter.find.FindProdListAdapter;
import com.ralnevio.xingxianyoushenghuo.callback.MenuItemSelectListener;
import com.ralnevio.xingxianyoushenghuo.data.Menu.OMenuItem;

class ShopModeMenuListener implements MenuItemSelectListener {

	final FindShopListActivity activity;
	
	ShopModeMenuListener(FindShopListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onMenuItemSelected(OMenuItem menuItem, int position) {
		if ((menuItem.getType() == 1004)) {
			// changeMode flips between 1 and 2 (1 becomes 2, anything else becomes 1), and the new
			// value is passed to the new adapter.
			activity.changeMode = activity.changeMode == 1 ? 2
					: 1;
			// The visible view is hidden and the other one shown. A fresh adapter over the same
			// mFindProdList is built for the view now shown, so loaded products carry over without
			// a new request.
			if (activity.mPullToRefreshList.getVisibility() == View.VISIBLE) {
				activity.mPullToRefreshList.setVisibility(View.GONE);
				activity.mPullToRefreshGrid.setVisibility(View.VISIBLE);
				activity.mProductListAdapter = new FindProdListAdapter(
						activity.mContext, activity.findInfoGv,
						activity.mFindProdList, activity.changeMode, 0);
				activity.findInfoGv.setAdapter(activity.mProductListAdapter);
			} else {
				activity.mPullToRefreshGrid.setVisibility(View.GONE);
				activity.mPullToRefreshList.setVisibility(View.VISIBLE);
				activity.mProductListAdapter = new FindProdListAdapter(
						activity.mContext, activity.findInfoLv,
						activity.mFindProdList, activity.changeMode, 0);
				activity.findInfoLv.setAdapter(activity.mProductListAdapter);
			}
			return true;
		}
		return false;
	}
	

}
