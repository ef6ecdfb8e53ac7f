/*
 * Applies a sub-category picked in the points mall popup. It settles oneStypeId, sets the label,
 * stores the sub id as stypeId and reloads products from page 0.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.ralnevio.xingxianyoushenghuo.data.home.AppFindProductCategotyEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppFindProductCategotyEntity.ProductCategotySub;

class IntegralSubCategorySelectListener implements AdapterView.OnItemClickListener{
	
	final IntegralShoppingMallActivity activity;
	
	private PopupWindow popupWindow;
	
	IntegralSubCategorySelectListener(IntegralShoppingMallActivity activity,PopupWindow window){
		this.activity = activity;
		this.popupWindow = window;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// oneStypeId is kept only when twoStypeId is empty and oneStypeId is not; in every other
		// case twoStypeId replaces it.
		if(activity.twoStypeId.isEmpty() && !activity.oneStypeId.isEmpty()){
			
		}else{
			activity.oneStypeId = activity.twoStypeId;
		}
		
		ProductCategotySub sub = activity.subList.get(position);
		String title = sub.title;
		// an "all" entry shows the title of its parent category
		if("0".equals(sub.id) || "".equals(sub.id)){
			// Finds the parent by parent_id; if none matches, sub.title is kept.
			for(AppFindProductCategotyEntity entity : activity.mProductCategotyList){
				if(entity.id.equals(sub.parent_id)){
					title = entity.title;
					break;
				}
			}
		}
		activity.shopTypeItem.setText(title);
		popupWindow.dismiss();
		popupWindow = null;
		// This is the same subList entry as sub above.
		activity.stypeId = activity.subList.get(position).id;
		activity.mPage = 0;
		activity.showProgressDialog();
		activity.onPullToDownRefresh();
	}
	
	
}
