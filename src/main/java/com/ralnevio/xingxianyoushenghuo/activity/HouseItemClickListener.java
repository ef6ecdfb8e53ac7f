/*
 * Opens the house detail screen for the tapped list row, passing that house's id as the
 * "intent.detailId" extra.
 */
package com.ralnevio.xingxianyoushenghuo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * MyHouseActivity.java 点击列表项, 跳转至房源详情
 */
class HouseItemClickListener implements AdapterView.OnItemClickListener {

	final MyHouseActivity activity;

	HouseItemClickListener(MyHouseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The house is looked up in the activity's houseList by the shifted position; for example,
		// row position 3 reads houseList.get(2).
		Intent intent = new Intent(activity.mContext, HouseDetailActivity.class);
		// 列表带有头部, 位置需减一
		intent.putExtra("intent.detailId",
				activity.houseList.get(position-1).getId());
		activity.startActivity(intent);
	}
}
