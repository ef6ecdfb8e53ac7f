/*
 * Handles a tap in the top-level category list of the points mall popup. A category whose id is
 * empty or "0" is applied at once: it becomes oneStypeId, stypeId is cleared, the popup closes,
 * products reload from page 0 and the sub list is emptied. Any other category only fills the
 * sub-category list with its children, leaving the popup open for a choice.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.ralnevio.xingxianyoushenghuo.adapter.find.CategoryAdapter;
import com.ralnevio.xingxianyoushenghuo.adapter.find.FindSubCategoryAdapter;
import com.ralnevio.xingxianyoushenghuo.core.utils.StringUtils;

class IntegralCategorySelectListener implements AdapterView.OnItemClickListener{
	
	final IntegralShoppingMallActivity activity;

	private CategoryAdapter categoryAdapter;
	
	private FindSubCategoryAdapter subCategoryAdapter;
	
	private PopupWindow popupWindow;
	
	public IntegralCategorySelectListener(IntegralShoppingMallActivity context,CategoryAdapter cAdapter
			,FindSubCategoryAdapter sAdapter,PopupWindow window){
		this.activity = context;
		this.categoryAdapter = cAdapter;
		this.subCategoryAdapter = sAdapter;
		this.popupWindow = window;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// twoStypeId holds the tapped id in both branches; IntegralSubCategorySelectListener may
		// later copy it into oneStypeId.
		activity.twoStypeId = activity.mProductCategotyList.get(position).id;
		categoryAdapter.setSelectedId(activity.twoStypeId);
		if (StringUtils.isEmpty(activity.twoStypeId)
				|| activity.twoStypeId.equals("0")) {
			activity.oneStypeId = activity.twoStypeId;
			activity.shopTypeItem.setText(activity.mProductCategotyList
					.get(position).title);
			popupWindow.dismiss();
			popupWindow = null;
			activity.stypeId = "";
			activity.mPage = 0;
			activity.showProgressDialog();
			activity.onPullToDownRefresh();
			activity.subList.clear();
			subCategoryAdapter.notifyDataSetChanged();
		} else {
			// The list is cleared first, so a category with a null sub leaves the sub list empty.
			activity.subList.clear();
			if(activity.mProductCategotyList.get(position).sub != null){
				activity.subList.addAll(activity.mProductCategotyList.get(position).sub);
			}
			subCategoryAdapter.notifyDataSetChanged();
		}
	}

}
