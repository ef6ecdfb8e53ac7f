/*
 * Handles a click in the sub-category column of the shop filter popup. It commits the parent
 * category, sets the type label and the title bar, closes the popup, and reloads page 0 of the
 * shop list filtered by the chosen sub-category id.
 */
package com.ralnevio.xingxianyoushenghuo.activity.find;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.ralnevio.xingxianyoushenghuo.data.home.AppFindProductCategotyEntity;

class FindShopSubCategoryItemClickListener implements AdapterView.OnItemClickListener
{
	private PopupWindow categoryPopupWindow;
	final FindShopListActivity activity;

	FindShopSubCategoryItemClickListener(FindShopListActivity activity,PopupWindow categoryPopupWindow)
	{
		this.activity = activity;
		this.categoryPopupWindow = categoryPopupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The parent id is copied only when a parent was opened or none was committed yet. For
		// example, twoStypeId "" with oneStypeId "7" keeps "7".
		if (!activity.twoStypeId.isEmpty() || activity.oneStypeId.isEmpty()) {
			activity.oneStypeId = activity.twoStypeId;
		}
		String title = activity.subList.get(position).title;
		// the "all" entry of a sub list shows the title of its parent category
		if ("0".equals(activity.subList.get(position).id) || "".equals(activity.subList.get(position).id)) {
			for (AppFindProductCategotyEntity entity : activity.mProductTypeList) {
				// If no parent matches, the entry keeps its own title.
				if (entity.id.equals(activity.subList.get(position).parent_id)) {
					title = entity.title;
					break;
				}
			}
		}
		activity.mTypeItemTv.setText(title);
		activity.titleBar.setTitle(title);
		categoryPopupWindow.dismiss();
		categoryPopupWindow = null;
		activity.stypeId = activity.subList.get(position).id;
		activity.mPage = 0;
		activity.showProgressDialog();
		activity.onPullToDownRefresh();
	}

}
