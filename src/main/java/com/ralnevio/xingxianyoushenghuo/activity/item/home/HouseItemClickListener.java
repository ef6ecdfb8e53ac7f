/*
 * Opens the house detail screen for a tapped row of the list-style house block. The id of the
 * house at that position in the section's houseList is passed as a string extra under
 * "intent.detailId".
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.xingxianyoushenghuo.activity.HouseDetailActivity;
import com.ralnevio.xingxianyoushenghuo.data.house.HouseListItemBean;

class HouseItemClickListener implements AdapterView.OnItemClickListener {
	final HomeHouseSection section;

	HouseItemClickListener(HomeHouseSection homeHouseSection) {
		this.section = homeHouseSection;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HouseListItemBean bean = section.houseList.get(position);
		Intent intent = new Intent();
		intent.setClass(section.context, HouseDetailActivity.class);
		// String.valueOf turns the id into text whatever its type, so the extra is always a
		// string.
		intent.putExtra("intent.detailId", String.valueOf(bean.getId()));
		section.context.startActivity(intent);
	}
}
