/*
 * Handles a click in the first-level category column of the shop filter popup, working on the
 * activity's category list and shared filter fields. An entry with an empty or "0" id ends the
 * selection and reloads the shop list. Any other entry fills the activity's sub-category list, so
 * the sub adapter shows that category's children while the popup stays open.
 */
package com.ralnevio.xingxianyoushenghuo.activity.find;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.ralnevio.xingxianyoushenghuo.adapter.find.CategoryAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.find.FindSubCategoryAdapter;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;

class FindShopCategoryItemClickListener implements AdapterView.OnItemClickListener
{
	private CategoryAdapter categoryAdapter;
	private FindSubCategoryAdapter subCategoryAdapter;

	private PopupWindow categoryPopupWindow;
	final FindShopListActivity activity;

	public FindShopCategoryItemClickListener(FindShopListActivity activity,CategoryAdapter categoryAdapter,FindSubCategoryAdapter subCategoryAdapter,PopupWindow categoryPopupWindow) {
		this.activity = activity;
		this.categoryAdapter = categoryAdapter;
		this.subCategoryAdapter = subCategoryAdapter;
		this.categoryPopupWindow = categoryPopupWindow;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view,int position, long id) {
		// The clicked id is stored before the check below, because the sub-category click listener
		// later reads twoStypeId to learn which parent was opened.
		activity.twoStypeId = activity.mProductTypeList.get(position).id;
		categoryAdapter.setSelectedId(activity.twoStypeId);
		if (StringUtils.isEmpty(activity.twoStypeId)||activity.twoStypeId.equals("0")) {
			activity.oneStypeId = activity.twoStypeId;
			activity.mTypeItemTv.setText(activity.mProductTypeList.get(position).title);
			categoryPopupWindow.dismiss();
			categoryPopupWindow = null;
			activity.stypeId = "";
			activity.mPage = 0;
			activity.showProgressDialog();
			activity.onPullToDownRefresh();
			activity.subList.clear();
			activity.titleBar.setTitle(activity.mProductTypeList.get(position).title);
			subCategoryAdapter.notifyDataSetChanged();
		} else {
			activity.subList.clear();
			// A category whose sub list is null leaves the second column empty.
			if (activity.mProductTypeList.get(position).sub != null) {
				activity.subList.addAll(activity.mProductTypeList.get(position).sub);
			}
			subCategoryAdapter.notifyDataSetChanged();
		}
	}
}
